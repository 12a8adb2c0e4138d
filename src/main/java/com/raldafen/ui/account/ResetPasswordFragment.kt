/*
 * Drives a password-reset form with phone, SMS code and new-password fields. Text watchers copy
 * each field into a fragment property and re-evaluate which buttons are enabled. Clicks are
 * forwarded to ResetPasswordViewModel, and its action events come back through
 * actionEventLiveData. A reset-success event pops the fragment, while a code-sent event starts a
 * 60-second countdown on the get-code button. The countdown subscription is kept in disposable,
 * which also blocks re-enabling that button until it ends.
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

class ResetPasswordFragment : BaseFragment(){
    private lateinit var resetPasswordViewModel: ResetPasswordViewModel
    @BindView(R.id.et_name)
    lateinit var et_name: EditText
    @BindView(R.id.et_pwd)
    lateinit var et_pwd: EditText
    @BindView(R.id.tv_nextStep)
    lateinit var tv_nextStep: TextView
    @BindView(R.id.tv_getCode)
    lateinit var tv_getCode: TextView
    @BindView(R.id.et_code)
    lateinit var et_code: EditText
    private var disposable: Disposable? = null



    companion object {
        fun newInstance() = ResetPasswordFragment()
    }

    override fun initViewModel(): BaseViewModel?{
        resetPasswordViewModel = getViewModel(this,ResetPasswordViewModel::class.java)
        resetPasswordViewModel.actionEventLiveData.observe(this, Observer {
            if (null != it && it == ResetPasswordViewModel.ACTION_RESET_SUCC) {
                pop()
            }
        })
        // Both observers watch the same LiveData, and each reacts only to its own event value.
        resetPasswordViewModel.actionEventLiveData.observe(this, Observer {
            if (null != it && it == ResetPasswordViewModel.ACTION_SEND_SMC_CODE_SUCC) {
                tv_getCode.isEnabled = false
                tv_getCode.text= "60s"
                // Emits 1 through 60, one value per second, the first after one second, so the
                // label reads 59s, 58s and so on, and 60 ends the countdown.
                disposable = Observable.intervalRange(1L,60L,1L,1L,TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.toInt() == 60) {
                            tv_getCode.text ="发送验证码"
                            // Re-enabled only if the phone currently has 11 characters, because it
                            // may have been edited during the countdown.
                            tv_getCode.isEnabled = phone.length == 11
                        } else {
                            tv_getCode.text = (60 - it).toString() +"s"
                        }
                    }
            }
        })
        return resetPasswordViewModel
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown still running so it no longer updates the button.
        if (null != disposable && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }
    /**
     * These properties live on the fragment rather than the view, so values typed earlier are
     * written back into the fields when the view is recreated.
     */
    private var phone = ""
    private var verificationCode = ""
    private var password = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit view fields are only used after this call.
        localBindView(view)
        initTopBarPop("")
        et_name.setText(phone)
        et_code.setText(verificationCode)
        et_pwd.setText(password)
        et_name.addTextChangedListener(object : SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                phone = s?.toString() ?: ""
                // Only the length is checked, so any 11 characters enable the button.
                if (phone.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    // Keeps the button disabled while a countdown is still running.
                    if (null == disposable || disposable!!.isDisposed) {
                        tv_getCode.isEnabled = true
                    }

                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
                }
                updateNextStepEnabled()
            }

        })
        et_code.addTextChangedListener(object : SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable?) {
                verificationCode = s?.toString() ?: ""
                updateNextStepEnabled()
            }

        })
        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                password = s?.toString() ?: ""
                updateNextStepEnabled()
            }

        })
        // The watchers were added after setText, so they did not fire for the restored text, and
        // the initial button states are computed here instead.
        tv_getCode.isEnabled = phone.length == 11 && (disposable == null || disposable!!.isDisposed)
        updateNextStepEnabled()





    }



    private fun updateNextStepEnabled() {
        // isBlank treats whitespace-only input as missing.
        val formValid = phone.length == 11
            && !verificationCode.isBlank()
            && !password.isBlank()
        tv_nextStep.isEnabled = formValid
    }

    @OnClick(R.id.tv_nextStep,R.id.tv_getCode)
    fun onClickView(view: View) {
        when(view.id) {
            R.id.tv_nextStep -> submitReset()
            // Only reachable with an 11-character phone, because the button is disabled otherwise.
            R.id.tv_getCode -> resetPasswordViewModel.sendSmsCode(phone)
        }
    }

    private fun submitReset() {
       // Arguments go in the order phone, password, code.
       resetPasswordViewModel.restPassword(phone,password,verificationCode)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }



}
