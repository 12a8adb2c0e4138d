/*
 * Drives a password reset screen. Three text fields keep name, code and pwd current, and each edit
 * re-checks whether the next-step button may be enabled. Clicks pass those values to
 * ResetPasswordViewModel, which reports progress through one status LiveData. Status 10 closes the
 * screen. Status 20 disables the get-code button and starts a 60 second countdown, whose
 * Disposable is kept in subscribe so the name watcher and onDestroy can check or end it.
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

import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.OnClick

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.viewmodel.ResetPasswordViewModel
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ResetPasswordFragment : BaseFragment() {

    /**
     * Stored on the fragment rather than in the view, so onViewCreated can write the value back
     * into et_name when the view is rebuilt.
     */
    private var name: String = ""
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
    private var code: String = ""
    private var pwd: String = ""
    private lateinit var resetPasswordViewModel: ResetPasswordViewModel

    companion object {

        fun newInstance(): ResetPasswordFragment {

            return ResetPasswordFragment()
        }
    }


    override fun initViewModel(): BaseViewModel? {
        resetPasswordViewModel = getViewModel(this,
                ResetPasswordViewModel::class.java)
        // 10: password reset done
        resetPasswordViewModel.statusLiveData().observe(this, Observer {
            // Both observers watch the same LiveData, and each reacts only to its own status
            // value.
            if (it == 10) {
                pop()
            }
        })
        // 20: verification code sent, start the 60 second countdown
        resetPasswordViewModel.statusLiveData().observe(this, Observer {

            if (it == 20) {
                tv_getCode.isEnabled = false
                tv_getCode.text = "60s"
                // The countdown emits 1 through 60, one value per second with the first after one
                // second. Emission 1 shows "59s" and emission 59 shows "1s".
                subscribe = Observable.intervalRange(1,60,1,1,TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The last emission restores the button label and re-enables it, so a
                            // new code can be requested.
                            if (it.toInt() == 60) {
                                tv_getCode.text = "\u53d1\u9001\u9a8c\u8bc1\u7801"
                                tv_getCode.isEnabled = true
                            } else {
                                tv_getCode.text = "${60 - it}s"
                            }
                        }
            }
        })
        return resetPasswordViewModel
    }

    private fun checkRegisterInfo() {
        // Next step needs a name of exactly 11 characters and non-blank code and pwd. A
        // 10-character name keeps the button disabled whatever the other fields hold.
        val isEnabled =
            name.length == 11 && !code.isBlank() && !pwd.isBlank()
        tv_nextStep.isEnabled = isEnabled
    }

    @OnClick(R.id.tv_getCode, R.id.tv_nextStep)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_getCode -> {
                // This can only be clicked when enabled, which the name watcher allows only for an
                // 11-character name with no countdown running.
                resetPasswordViewModel.sendVerifyCode(name)
            }

            R.id.tv_nextStep -> {
                onInfoCompleted()
            }
        }
    }

    private fun onInfoCompleted() {
        // The arguments are passed in the order name, pwd, code.
        resetPasswordViewModel.resetPassword(name, pwd, code)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reset_password, parent, false)
    }

  private   var   subscribe: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()

        // Stops the interval so its ticks no longer write to tv_getCode after the fragment is
        // destroyed.
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe!!.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        initTopBarPop("")
        // The fields are filled before the watchers are attached, so restoring them does not run
        // the watchers. The button states are computed directly below instead.
        et_name.setText(name)
        et_code.setText(code)
        et_pwd.setText(pwd)

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
               name=(s?.toString()?:"")
                if (name.length == 11) {
                    et_name.setTextColor(Color.BLACK)
                    // While a countdown is active, a valid name must not re-enable get-code. The
                    // countdown enables it itself when it ends.
                    if (subscribe == null || subscribe!!.isDisposed) {
                        tv_getCode.isEnabled = true
                    }
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))
                    tv_getCode.isEnabled = false
                }
                checkRegisterInfo()
            }
        })
        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                code=(s?.toString()?:"")
                checkRegisterInfo()
            }
        })
        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
               pwd=(s?.toString()?:"")
                checkRegisterInfo()
            }
        })

        // Same rule the name watcher applies, computed once for the restored name.
        tv_getCode.isEnabled = name.length == 11 && (subscribe == null || subscribe!!.isDisposed)

        checkRegisterInfo()
    }

}
