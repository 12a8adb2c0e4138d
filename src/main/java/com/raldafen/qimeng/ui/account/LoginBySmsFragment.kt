/*
 * Runs the SMS-code login screen: text watchers copy the phone and code fields into `phone` and
 * `pwd` and turn the get-code and login buttons on or off, clicks are passed to LoginViewModel,
 * and the view model's LiveData drives navigation and a resend countdown. The countdown's
 * Disposable is kept in `subscribe`. The phone watcher reads it to leave the get-code button off
 * while a countdown is still running. onDestroyView disposes it.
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
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.util.ViewUtils
import com.raldafen.qimeng.ui.MainActivity
import com.raldafen.qimeng.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LoginBySmsFragment : BaseFragment() {

    companion object {
        fun newInstance(): LoginBySmsFragment {
            return LoginBySmsFragment()
        }
    }

    @BindView(R.id.et_name)
    lateinit var et_name: EditText
    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText
    @BindView(R.id.tv_getCode)
    lateinit var tv_getCode: TextView
    @BindView(R.id.tv_login)
    lateinit var tv_login: TextView
    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView


    private lateinit var loginViewModel: LoginViewModel

    /**
     * Not private, and onCreateView writes it into et_name, so a value set before the view is
     * created fills in the phone field.
     */
    var phone: String = ""
    private var pwd: String = ""

    /**
     * The bean is not used: any non-null login result opens MainActivity and closes this screen.
     */
    private fun loginSuccess(bean: UserDetailBean) {
        startActivity(Intent(context, MainActivity::class.java))
        finishView()
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        // Null emissions are ignored, so only a real user result navigates.
        loginViewModel.loginLiveData.observe(this, Observer { userDetailBean ->
            if (userDetailBean != null) {
                loginSuccess(userDetailBean)
            }
        })
        loginViewModel.smsLiveData.observe(this, Observer {
            // Only the value 20 starts the countdown; any other value leaves the button as it is.
            if (it != null && it == 20) {
                tv_getCode.isEnabled = false
                tv_getCode.text = "60s"
                // 60-second countdown before another code can be requested
                subscribe = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // intervalRange(1, 60, 1, 1, SECONDS) emits 1 to 60, one per second
                            // after a one-second delay, so the label reads 60s, then 59s at 1,
                            // down to 1s at 59. At 60 it resets, and the button is re-enabled only
                            // if the phone still has 11 characters.
                            if (it.toInt() == 60) {
                                tv_getCode.text = "发送验证码"
                                tv_getCode.isEnabled = phone.length == 11
                                dispose()
                            } else {
                                tv_getCode.text = "${60 - it}s"
                            }
                        }
            }
        })
        return loginViewModel
    }

    /**
     * Null until the first countdown starts; after the countdown ends it stays set but reports
     * isDisposed.
     */
    internal var subscribe: Disposable? = null

    @OnClick(R.id.iv_topBarBack, R.id.tv_getCode, R.id.tv_register, R.id.tv_loginByPwd, R.id.tv_login)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.iv_topBarBack -> startWithPop(LoginByPwdFragment.newInstance())
            R.id.tv_getCode -> {
                loginViewModel.sendSMS(phone)
            }
            R.id.tv_register -> start(RegisterFragment.newInstance())
            R.id.tv_loginByPwd -> {
                startWithPop(LoginByPwdFragment.newInstance())
            }
            // Sends the trimmed text of et_pwd, not the `pwd` field; `pwd` is only used to enable
            // the button.
            R.id.tv_login -> loginViewModel.login(phone, et_pwd.text?.toString()?.trim() ?: "")
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login_by_sms, container, false)
        localBindView(view)
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString() ?: ""
                if (phone.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    // A running countdown keeps the button off even when the number becomes valid
                    // again.
                    if (subscribe == null || subscribe!!.isDisposed) {
                        tv_getCode.isEnabled = true
                    }
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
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
        et_pwd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && phone.length != 11) {
                showToast("手机号位数不正确")
            }
        }
        // setText fires the watchers above, which reassign `phone` and `pwd` and recheck the
        // buttons.
        et_name.setText(phone)
        et_pwd.setText(pwd)
        tv_getCode.isEnabled = phone.length == 11
        checkLoginInfo()
        ViewUtils.setVisible(tv_tip, true)
        return view
    }

    private fun checkLoginInfo() {
        // Login needs exactly 11 phone characters and a code that is not blank.
        tv_login.isEnabled = phone.length == 11 && pwd.isNotBlank()
    }


    /**
     * Does nothing when no countdown has started or it is already disposed, so repeated calls add
     * nothing.
     */
    internal fun dispose() {
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe!!.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its callback no longer updates the views after they are
        // destroyed.
        dispose()
    }

}
