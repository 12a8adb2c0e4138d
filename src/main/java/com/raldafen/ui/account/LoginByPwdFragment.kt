/*
 * Password login page. The typed phone and password are mirrored into two fields, which start from
 * the values in AccountCache. The login button is enabled only while the phone is exactly 11
 * characters and the password is not blank. Tapping login passes both fields to LoginViewModel,
 * and a non-null user from its live data opens MainActivity and finishes this view. The other taps
 * move to the SMS, register or reset-password pages.
 */
package com.raldafen.ui.account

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
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.MainActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.utils.setPrivacyPolicy

/**
 * desc：用户账号登录页面
 */
class LoginByPwdFragment : BaseFragment() {

    companion object {

        fun newInstance() = LoginByPwdFragment()
    }

    /**
     * These mirror the edit texts and are what the click handler sends, so the watchers below must
     * keep them in step with the views.
     */
    private var phone: String = ""
    private var pwd: String = ""

    private lateinit var loginViewModel: LoginViewModel


    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView

    @BindView(R.id.tv_login)
    lateinit var tv_login: TextView

    @BindView(R.id.et_name)
    lateinit var et_name: EditText

    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText

    /**
     * Counts characters, not digits: 11 characters with password "ab" enables the button, while 10
     * characters, or a password of only spaces, leaves it disabled.
     */
    private fun updateLoginButton() {
        tv_login.isEnabled = (phone.length == 11 && pwd.isNotBlank())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are read in onCreate, before any view exists, so that onCreateView can prefill
        // both edit texts from the cache.
        phone = AccountCache.userPhone
        pwd = AccountCache.userPwd
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login_by_pwd, container, false)
        localBindView(view)

        // Registered before the setText calls below, so the prefilled phone also goes through this
        // colouring and button check.
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString() ?: ""
                if (phone.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                }
                updateLoginButton()
            }
        })

        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                pwd = s?.toString() ?: ""
                updateLoginButton()
            }
        })

        // Warns only when a phone has been started with the wrong length; an empty phone gets no
        // toast.
        et_pwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && phone.isNotEmpty() && phone.length != 11) {
                showToast("手机号位数不正确")
            }
        }

        et_name.setText(phone)
        et_pwd.setText(pwd)

        updateLoginButton()

        setPrivacyPolicy(tv_tip, true)

        return view
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        // Observed with the fragment as lifecycle owner; null values are skipped, so only a
        // delivered user leads to the main screen.
        loginViewModel.loginUserBeanLiveData.observe(this, Observer {
            it ?: return@Observer
            navigateToMain()
        })
        return loginViewModel
    }

    private fun navigateToMain() {
        startActivity(Intent(context, MainActivity::class.java))
        finishView()
    }

    @OnClick(
        R.id.iv_topBarBack,
        R.id.tv_register,
        R.id.tv_login,
        R.id.tv_loginBySms,
        R.id.tv_resetPwd
    )
    fun onClickView(v: View) {
        when (v.id) {
            R.id.iv_topBarBack -> {
                finishView()
            }
            R.id.tv_login -> {
                // Sends the mirrored fields rather than the view text, so the password goes out
                // untrimmed.
                loginViewModel.loginWithSignature(phone, pwd, false)
            }
            R.id.tv_loginBySms -> {
                startWithPop(LoginBySmsFragment.newInstance())
            }
            R.id.tv_register -> {
                start(RegisterFragment.newInstance())
            }
            R.id.tv_resetPwd -> {
                start(ResetPasswordWithLoginFragment.newInstance())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
