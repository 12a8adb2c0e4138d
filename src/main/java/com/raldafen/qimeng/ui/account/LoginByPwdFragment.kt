/*
 * Password login screen: it prefills the phone and password saved by UserManager, mirrors both
 * inputs into the name and pwd fields, and enables the login button only for an 11-character phone
 * plus a non-blank password. Tapping login passes those fields to LoginViewModel; once its
 * user-detail LiveData emits a non-null value, MainActivity opens and this screen closes. The
 * other buttons go back, switch to SMS login, or open the register and reset-password screens.
 */
package com.raldafen.qimeng.ui.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.text.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.util.ViewUtils
import com.raldafen.qimeng.ui.MainActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import app.core.data.user.prefs.UserManager

class LoginByPwdFragment : BaseFragment() {

    companion object {
        fun newInstance(): LoginByPwdFragment = LoginByPwdFragment()
    }

    @BindView(R.id.et_name)
    lateinit var et_name: EditText

    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText

    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView

    @BindView(R.id.tv_login)
    lateinit var tv_login: TextView

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Kept in sync with et_name by its watcher; read by checkLoginInfo, the password focus
     * listener and the login click.
     */
    private var name = ""

    private var pwd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the saved values are ready before the views are
        // prefilled below.
        name = UserManager.getSavedPhone()
        pwd = UserManager.getSavedPassword()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_login_by_pwd, container, false)
        localBindView(inflate)
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                name = s?.toString() ?: ""
                // Only the length is checked, not digits: 10 characters stays grey, 11 turns
                // black.
                if (name.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                }
                checkLoginInfo()
            }
        })
        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                pwd = s?.toString() ?: ""
                checkLoginInfo()
            }
        })
        et_pwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && name.isNotEmpty() && name.length != 11) {
                showToast("手机号位数不正确")
            }
        }
        // The watchers are already attached, so these setText calls run afterTextChanged, which
        // reassigns name and pwd and rechecks the button.
        et_name.setText(name)
        et_name.setSelection(name.length)
        et_pwd.setText(pwd)
        checkLoginInfo()
        ViewUtils.setupTipText(tv_tip, true)
        return inflate
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        // Tied to this fragment's lifecycle; a null detail is ignored and leaves the screen open.
        loginViewModel.getUserDetail().observe(this, Observer<UserDetailBean> {
            if (it != null) {//获取详情成功，登录成功,界面消失
                loginSuccess()
            }
        })
        return loginViewModel
    }

    @OnClick(R.id.iv_topBarBack, R.id.tv_loginBySms, R.id.tv_login, R.id.tv_register, R.id.tv_resetPwd)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_topBarBack -> finishView()
            R.id.tv_loginBySms -> startWithPop(LoginBySmsFragment.newInstance())
            R.id.tv_login -> loginViewModel.login(name, pwd, false)
            R.id.tv_register -> start(RegisterFragment.newInstance())
            R.id.tv_resetPwd -> start(ResetPasswordWithLoginFragment.newInstance())
        }
    }

    private fun checkLoginInfo() {
        // For example, an 11-character phone with password "   " stays disabled, because
        // isNotBlank rejects whitespace-only text.
        tv_login.isEnabled = name.length == 11 && pwd.isNotBlank()
    }

    private fun loginSuccess() {
        // MainActivity is started first, and only then does finishView close the login screen.
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        // 销毁登录界面
        finishView()
    }

}
