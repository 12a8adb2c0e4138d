/*
 * Collects a phone number, SMS code and password for registration, copying each field into a plain
 * string as the user types and setting the send-code and next-step buttons from those strings. A
 * click on send-code asks RegisterViewModel to send a code. When the view model's action LiveData
 * reports success, a one-minute countdown blocks resending. A click on next-step asks the view
 * model to check the code, and a success action opens the baby-info screen with the three values.
 * The countdown subscription is held in one field and released when the view is destroyed.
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
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.viewmodel.RegisterViewModel
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment
import com.raldafen.utils.setPrivacyPolicy

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RegisterFragment : BaseFragment() {

    private lateinit var registerViewModel: RegisterViewModel

    companion object {
        fun newInstance(): RegisterFragment {
            val fragment = RegisterFragment()
            return fragment
        }
    }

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

    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView

    private var countdownDisposable: Disposable? = null

    /**
     * These strings outlive the view, so onCreateView refills the fields from them when the view
     * is recreated. They start empty.
     */
    private var phoneNumber: String = ""
    private var smsCode: String = ""
    private var password: String = ""

    override fun initViewModel(): BaseViewModel? {
        registerViewModel = getViewModel<RegisterViewModel>(this@RegisterFragment, RegisterViewModel::class.java)
        // Action event 20 starts the 60 second resend countdown
        registerViewModel.actionEventLiveData.observe(this, Observer { action ->
            if (action == RegisterViewModel.ACTION_SEND_SMC_CODE_SUCC) {
                tv_getCode.isEnabled = false
                tv_getCode.text = "60s"
                // intervalRange(1, 60, 1, 1, SECONDS) emits 1 through 60, one value per second
                // after a one-second delay. At 1 the label shows 59s, and at 59 it shows 1s.
                countdownDisposable = Observable.intervalRange(1, 60, 1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The last value, 60, restores the label. It re-enables the button only if
                        // the typed number still has exactly 11 characters.
                        if (it.toInt() == 60) {
                            tv_getCode.text = "发送验证码"
                            tv_getCode.isEnabled = phoneNumber.length == 11
                            disposeCountdown()
                        } else {
                            tv_getCode.text = "${60 - it}s"
                        }
                    }
            }
        })
        // Action event 30 moves on to the next registration step
        registerViewModel.actionEventLiveData.observe(this, Observer { action ->
            if (action == RegisterViewModel.ACTION_CHECK_SMS_CODE_SUCC) {
                navigateToBabyInfo()
            }
        })
        return registerViewModel
    }

    /**
     * The login link and the top-bar back arrow both just pop this fragment.
     */
    @OnClick(R.id.tv_getCode, R.id.tv_nextStep, R.id.tv_login, R.id.iv_topBarBack)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_login,
            R.id.iv_topBarBack -> {
                pop()
            }

            R.id.tv_nextStep -> {
                registerViewModel.checkSmsCode(phoneNumber, password, smsCode)
            }

            R.id.tv_getCode -> {
                registerViewModel.sendSmsCode(phoneNumber)
            }

            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_register, container, false)
        localBindView(rootView)
        // The text is restored before the watchers are attached, so these calls do not fire them.
        // That is why the button states are set by hand further down.
        et_name.setText(phoneNumber)
        et_code.setText(smsCode)
        et_pwd.setText(password)
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                phoneNumber = s?.toString() ?: ""
                if (phoneNumber.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    // The check passes when no countdown has started (null) or when it has
                    // finished. So typing a valid number never re-enables the button in the middle
                    // of a countdown.
                    if (countdownDisposable?.isDisposed != false) {
                        tv_getCode.isEnabled = true
                    }
                } else {
                    // A number that is not 11 characters long greys out and always disables the
                    // send-code button, even during a countdown.
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
                }
                updateNextStepState()
            }
        })
        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                smsCode = s?.toString() ?: ""
                updateNextStepState()
            }
        })
        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                password = s?.toString() ?: ""
                updateNextStepState()
            }
        })
        // This sets the starting state from any restored values, because the watchers react only
        // to later edits.
        tv_getCode.isEnabled = phoneNumber.length == 11
        updateNextStepState()
        setPrivacyPolicy(tv_tip, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its subscriber no longer writes to a TextView of the destroyed
        // view.
        disposeCountdown()
    }

    private fun updateNextStepState() {
        // The phone number must be exactly 11 characters, and the code and password must not be
        // blank. For example, a 7-character number keeps next-step disabled.
        val enable = phoneNumber.length == 11 && smsCode.isNotBlank() && password.isNotBlank()
        tv_nextStep.isEnabled = enable
    }

    private fun disposeCountdown() {
        countdownDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * Passes the typed phone number, password and code in a RegisterBean to the baby-info
     * fragment.
     */
    private fun navigateToBabyInfo() {
        val param = RegisterBean()
        param.phoneNumber = phoneNumber
        param.passwordOrigin = password
        param.smsCode = smsCode
        start(BabyInfoInitFragment.newInstance(param))
    }
}
