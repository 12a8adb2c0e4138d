/*
 * Lets a user reset a password with a phone number, an SMS code and a new password, then opens
 * AccountActivity. Three text watchers copy the fields into phone, code and password and recompute
 * which buttons are enabled, and clicks pass those values to ResetPasswordViewModel. Events from
 * actionEventLiveData either open AccountActivity and close this view, or start a 60-second
 * countdown that keeps the code button disabled. The countdown's Disposable is shared by the
 * watchers, the setup code and onDestroy.
 */
package com.raldafen.ui.account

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
import com.raldafen.core.viewmodel.ResetPasswordViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ResetPasswordWithLoginFragment : BaseFragment() {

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

    private lateinit var resetPasswordViewModel: ResetPasswordViewModel
    /**
     * Non-null and not disposed while a countdown runs; the phone watcher and onViewCreated check
     * it so that typing a valid number cannot re-enable the code button mid-countdown.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Input is held here as well as in the views, so it outlasts a recreated view and is written
     * back in onViewCreated.
     */
    private var phone = ""
    private var code = ""
    private var password = ""

    private fun updateNextStepState() {
        // The phone must be exactly 11 characters, while code and password need only one
        // non-whitespace character; a 10-character phone keeps the button disabled whatever else
        // is typed.
        val isEnable = phone.length == 11 && code.isNotBlank() && password.isNotBlank()
        tv_nextStep.isEnabled = isEnable
    }

    private fun submitPasswordReset() {
        resetPasswordViewModel.restPassword(phone, password, code)
    }

    override fun initViewModel(): BaseViewModel? {
        resetPasswordViewModel = getViewModel(this, ResetPasswordViewModel::class.java)
        // Two observers share actionEventLiveData, and each reacts to one event value and ignores
        // the others; both are tied to this fragment's lifecycle.
        resetPasswordViewModel.actionEventLiveData.observe(this, Observer {
            if (it == ResetPasswordViewModel.ACTION_RESET_SUCC) {
                startActivity(AccountActivity::class.java)
                finishView()
            }
        })
        resetPasswordViewModel.actionEventLiveData.observe(this, Observer {
            if (it == ResetPasswordViewModel.ACTION_SEND_SMC_CODE_SUCC) {
                //开启倒计时刷新验证码发送按钮
                tv_getCode.setEnabled(false)
                tv_getCode.setText("60s")
                // Emits 1 through 60, the first after one second and then one per second, so the
                // label goes 60s, then 59s at it=1, down to 1s at it=59, and resets at it=60.
                timerDisposable = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (it.toInt() == 60) {
                                //刷新计数完毕，重置按钮状态
                                tv_getCode.text = "发送验证码"
                                // Checks the length again because the number may have been edited
                                // during the countdown.
                                tv_getCode.setEnabled(phone.length == 11)
                            } else {
                                tv_getCode.text = "${60 - it}s"
                            }
                        }
            }
        })
        return resetPasswordViewModel
    }

    @OnClick(R.id.tv_login, R.id.tv_getCode, R.id.tv_nextStep)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_login -> {
                pop()
            }
            R.id.tv_getCode -> {
                // Sends whatever phone currently holds.
                resetPasswordViewModel.sendSmsCode(phone)
            }
            R.id.tv_nextStep -> {
                submitPasswordReset()
            }
        }
    }

    companion object {
        fun newInstance(): ResetPasswordWithLoginFragment {
            return ResetPasswordWithLoginFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password_with_login, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its subscriber no longer updates tv_getCode after the fragment is
        // destroyed.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarPop("")
        // These values are restored before the watchers are attached, so these setText calls do
        // not trigger the watchers, and the button states are set explicitly at the end.
        et_name.setText(phone)
        et_code.setText(code)
        et_pwd.setText(password)
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString() ?: ""
                if (phone.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    if (timerDisposable == null || timerDisposable!!.isDisposed) tv_getCode.isEnabled = true
                } else {
                    // Any other length greys the number and disables the code button.
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
                }
                updateNextStepState()
            }

        })
        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                code = s?.toString() ?: ""
                updateNextStepState()
            }
        })
        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                password = s?.toString() ?: ""
                updateNextStepState()
            }

        })
        // Applies the phone watcher's rule: a restored 11-character number with no running
        // countdown enables the code button.
        tv_getCode.isEnabled = phone.length == 11 && (timerDisposable == null || timerDisposable!!.isDisposed)
        updateNextStepState()
    }
}
