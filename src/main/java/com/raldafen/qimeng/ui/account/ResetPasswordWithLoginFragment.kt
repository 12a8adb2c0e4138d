/*
 * Lets a signed-in user change their password by entering an 11-character name, a verification
 * code and a new password. Three text watchers copy the fields into name, code and pwd, and each
 * change re-runs checkRegisterInfo to enable or disable the next-step button. The name length also
 * controls the get-code button. Clicks call sendCode or resetPassword on the view model, and its
 * status LiveData answers: one status leaves the screen, and another starts a countdown kept in
 * subscribe, which onDestroy disposes.
 */
package com.raldafen.qimeng.ui.account

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.ResetPasswordViewModel
import com.raldafen.core.widget.text.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 *已登录情况下的修改密码
 */
class ResetPasswordWithLoginFragment : BaseFragment() {

    companion object {
        fun newInstance(): ResetPasswordWithLoginFragment {
            return ResetPasswordWithLoginFragment()
        }
    }


    /**
     * This is lateinit, so a click that reaches sendCode or resetPassword before initViewModel has
     * assigned it would throw.
     */
    private lateinit var resetPasswordViewModel: ResetPasswordViewModel

    @BindView(R.id.et_name)
    lateinit var et_name: EditText
    @BindView(R.id.et_code)
    lateinit var et_code: EditText
    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText
    @BindView(R.id.tv_getCode)
    lateinit var tv_getCode: TextView
    @BindView(R.id.tv_nextStep)
    lateinit var tv_nextStep: TextView

    /**
     * These fields mirror the three EditTexts. They outlive the view, so onViewCreated writes them
     * back into a recreated layout.
     */
    private var name = ""
    private var code = ""
    private var pwd = ""

    private fun checkRegisterInfo() {
        // Both code and pwd must be non-blank. An 11-character name with code "   " still fails,
        // because isBlank treats whitespace-only text as blank.
        val check = name.length == 11 && !(code.isBlank()) && !(pwd.isBlank())
        tv_nextStep.isEnabled = check
    }


    override fun initViewModel(): BaseViewModel? {
        resetPasswordViewModel = getViewModel(this, ResetPasswordViewModel::class.java)

        resetPasswordViewModel.statusLiveData().observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                when (it) {
                    // password reset done: go back to the account screen
                    10 -> {
                        startActivity(AccountActivity::class.java)
                        finishView()
                    }
                }
            }
        })
        // This is a second observer on the same LiveData. Both see every status value, and each
        // acts only on its own code, so a 20 does not trigger the navigation above.
        resetPasswordViewModel.statusLiveData().observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                when (it) {
                    // verification code sent: start the 60 second countdown
                    20 -> {
                        tv_getCode.isEnabled = false
                        tv_getCode.text = "60s"
                        // intervalRange emits 1 through 60, one value per second starting after a
                        // one-second delay. At i=1 the label reads "59s", and at i=59 it reads
                        // "1s". At 60 the label is reset to its original text.
                        subscribe = Observable.intervalRange(
                            1,
                            60,
                            1,
                            1,
                            TimeUnit.SECONDS
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { i ->
                                if (i.toInt() == 60) {
                                    tv_getCode.text = "发送验证码"
                                    // The button comes back only if the name is still valid when
                                    // the countdown ends.
                                    tv_getCode.isEnabled = name.length == 11
                                } else {
                                    tv_getCode.text = ((60 - i).toString() + "s")
                                }
                            }
                    }
                }
            }
        })

        return resetPasswordViewModel
    }

    @OnClick(R.id.tv_login, R.id.tv_getCode, R.id.tv_nextStep)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_nextStep -> {
                onInfoCompleted()
            }
            R.id.tv_getCode -> {
                // The button is enabled only while name has 11 characters, so only such a name is
                // sent here.
                resetPasswordViewModel.sendCode(name)
            }
            R.id.tv_login -> {
                pop()
            }
        }
    }

    private fun onInfoCompleted() {
        resetPasswordViewModel.resetPassword(name, pwd, code)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password_with_login, container, false)
    }

    private var subscribe: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the timer, so it no longer updates tv_getCode after the fragment is
        // destroyed.
        subscribe?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarPop("")


        et_name.setText(name)
        et_code.setText(code)
        et_pwd.setText(pwd)

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                name = (s?.toString() ?: "")
                if (name.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    if (subscribe == null || subscribe!!.isDisposed) {
                        tv_getCode.isEnabled = true
                    }
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                    // Any length other than 11 disables get-code, even while a countdown is
                    // running.
                    tv_getCode.isEnabled = false
                }
                checkRegisterInfo()
            }
        })

        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                code = (s?.toString() ?: "")
                checkRegisterInfo()
            }
        })

        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                pwd = (s?.toString() ?: "")
                checkRegisterInfo()
            }
        })
        tv_getCode.isEnabled = name.length == 11
        checkRegisterInfo()
    }

}
