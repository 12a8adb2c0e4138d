/*
 * SMS login page. The phone field gates both the get-code and login buttons, and the second edit
 * text holds the SMS code. When LoginViewModel reports ACTION_SEND_SMC_CODE_SUCC, an RxJava
 * countdown running on the main thread relabels and disables get-code for 60 seconds. Its
 * Disposable, kept in countdownDisposable, is what the phone watcher checks before re-enabling
 * that button. Login sends the phone and the trimmed code, and a non-null user opens MainActivity.
 * The countdown is disposed when it ends or when the view is destroyed.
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
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.MainActivity
import com.raldafen.ui.base.BaseFragment
import com.raldafen.utils.setPrivacyPolicy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * desc：短信登录页面
 */
class LoginBySmsFragment : BaseFragment() {

    companion object {

        fun newInstance() = LoginBySmsFragment()
    }

    private lateinit var loginViewModel: LoginViewModel

    /**
     * Non-null and not disposed only while a countdown runs; it is null before the first
     * successful send.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Both start empty on every view creation; unlike the password page, nothing is read from a
     * cache.
     */
    private var phone: String = ""
    private var pwd: String = ""

    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView

    @BindView(R.id.tv_login)
    lateinit var tv_login: TextView

    @BindView(R.id.tv_getCode)
    lateinit var tv_getCode: TextView

    @BindView(R.id.et_name)
    lateinit var et_name: EditText

    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login_by_sms, container, false)
        localBindView(view)

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString() ?: ""
                if (phone.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    // An 11-character phone re-enables get-code only when no countdown is running,
                    // so editing the phone cannot cut a countdown short. A wrong length disables
                    // the button at any time.
                    if (countdownDisposable == null || countdownDisposable?.isDisposed == true) {
                        tv_getCode.isEnabled = true
                    }
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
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

        // Unlike the password page, this also warns when the phone is still empty.
        et_pwd.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && phone.length != 11) {
                showToast("手机号位数不正确")
            }
        }

        et_name.setText(phone)
        et_pwd.setText(pwd)

        tv_getCode.isEnabled = phone.length == 11

        updateLoginButton()

        setPrivacyPolicy(tv_tip, true)
        return view
    }

    private fun updateLoginButton() {
        tv_login.isEnabled = (phone.length == 11 && pwd.isNotBlank())
    }

    override fun initViewModel(): BaseViewModel? {
        loginViewModel = getViewModel(this, LoginViewModel::class.java)
        loginViewModel.loginUserBeanLiveData.observe(this, Observer {
            handleLoginSuccess(it ?: return@Observer)
        })

        loginViewModel.actionEventLiveData.observe(this, Observer {
            if (it == LoginViewModel.ACTION_SEND_SMC_CODE_SUCC) {
                //短信发送成功，1分钟倒计时
                tv_getCode.isEnabled = false
                tv_getCode.text = "60s"
                // Emits 1 through 60, the first after one second and then one per second: 1 shows
                // "59s", 59 shows "1s", and 60 restores the label.
                countdownDisposable = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // At the last tick, the enabled state follows the current phone length,
                        // because the phone may have been edited during the countdown.
                        if (it.toInt() == 60) {
                            //发送验证码
                            tv_getCode.text = "发送验证码"
                            tv_getCode.isEnabled = phone.length == 11
                            // Disposing here marks countdownDisposable as disposed, which the
                            // phone watcher requires before it enables get-code again.
                            cancelCountdown()
                        } else {
                            tv_getCode.text = "${60 - it}s"
                        }
                    })
            }
        })
        return loginViewModel
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountdown() {
        // Does nothing when no countdown was ever started or the current one is already disposed.
        if (countdownDisposable != null && countdownDisposable?.isDisposed == false) {
            countdownDisposable?.dispose()
        }
    }

    private fun handleLoginSuccess(it: UserDetailBean) {
        startActivity(Intent(context, MainActivity::class.java))
        finishView()
    }

    @OnClick(R.id.iv_topBarBack, R.id.tv_register, R.id.tv_login, R.id.tv_loginByPwd, R.id.tv_getCode)
    fun onClickView(v: View) {
        when (v.id) {
            R.id.iv_topBarBack -> {
                // Back swaps to the password page in the same way as the switch link, rather than
                // finishing the view.
                startWithPop(LoginByPwdFragment.newInstance())
            }
            R.id.tv_getCode -> {
                loginViewModel.sendSmsCode(phone)
            }
            R.id.tv_login -> {
                // Reads and trims the view text instead of the pwd field, so " 1234 " is sent as
                // "1234"; updateLoginButton only checks that pwd is not blank.
                val code: String = et_pwd.text?.toString()?.trim() ?: ""
                loginViewModel.loginBySms(phone, code)
            }
            R.id.tv_register -> {
                start(RegisterFragment.newInstance())
            }
            R.id.tv_loginByPwd -> {
                startWithPop(LoginByPwdFragment.newInstance())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks so they no longer update tv_getCode once its view is gone.
        cancelCountdown()
    }
}
