/*
 * A registration screen collects an 11-character phone number, an SMS code and a password, and
 * keeps them in fields through text watchers that enable or disable the get-code and next-step
 * buttons. Clicks send the SMS request or the registration through RegisterViewModel. Its state
 * LiveData drives what follows: state 20 starts a 60-second countdown on the get-code button, and
 * state 30 hands the entered values to BabyInfoInitFragment. The countdown Disposable is shared by
 * the observer, the name watcher and onDestroyView, which disposes it.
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
import com.raldafen.core.model.RegisterBean
import com.raldafen.core.viewmodel.RegisterViewModel
import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.util.ViewUtils
import com.raldafen.qimeng.ui.base.BaseFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RegisterFragment : BaseFragment() {
    /**
     * Outlives the view, so onCreateView writes it back into et_name when the view is rebuilt;
     * code and pwd work the same way.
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

    @BindView(R.id.tv_tip)
    lateinit var tv_tip: TextView

    @BindView(R.id.tv_nextStep)
    lateinit var tv_nextStep: TextView

    private var code: String = ""
    private var pwd: String = ""

    private lateinit var registerViewModel: RegisterViewModel

    companion object {
        fun newInstance() = RegisterFragment()
    }

    /**
     * Null or disposed means no countdown is running, which the name watcher checks before
     * enabling get-code.
     */
    private var subscribe: Disposable? = null

    private fun checkRegisterInfo() {
        // Length must be exactly 11, so a 10- or 12-character number keeps next step disabled even
        // with code and password filled.
        tv_nextStep.isEnabled = name.length == 11 && !code.isBlank() && !pwd.isBlank()
    }

    override fun initViewModel(): BaseViewModel? {
        registerViewModel = getViewModel(this, RegisterViewModel::class.java)

        registerViewModel.getRegisterState().observe(this, Observer { data ->
            when (data) {
                20 -> {
                    tv_getCode.isEnabled = false

                    tv_getCode.text = "60s"

                    // count down from 60 seconds before the code can be requested again
                    subscribe =
                            Observable.intervalRange(1, 60L, 1, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { t: Long ->
                                        if (t.toInt() == 60) {
                                            // intervalRange(1, 60L, 1, 1) emits 1 through 60 one
                                            // second apart, so t = 60 arrives about 60 s after
                                            // state 20 and restores the label.
                                            tv_getCode.text = "发送验证码"

                                            // The name watcher skipped enabling while the
                                            // countdown ran, so the button is re-enabled here only
                                            // if the number is still 11 characters.
                                            tv_getCode.isEnabled = name.length == 11

                                            dispose()
                                        } else {
                                            // For example, t = 1 shows 59s and t = 59 shows 1s.
                                            tv_getCode.text = "${60 - t}s"
                                        }
                                    }

                }

                else -> {

                }
            }
        })

        // A second observer on the same LiveData; both receive every value, and each acts only on
        // its own state code.
        registerViewModel.getRegisterState().observe(this, Observer { data ->
            if (data == 30) {//完善资料
                onInfoCompleted()
            }
        })

        return registerViewModel
    }

    private fun dispose() {
        // Called both from inside the countdown's own subscriber and from onDestroyView, when no
        // countdown may have started yet.
        if (subscribe != null && !subscribe!!.isDisposed)
            subscribe?.dispose()
    }

    @OnClick(R.id.iv_topBarBack, R.id.tv_login, R.id.tv_getCode, R.id.tv_nextStep)
    fun onClickView(view: View) {
        when (view.id) {

            R.id.iv_topBarBack, R.id.tv_login -> {
                pop()
            }

            R.id.tv_getCode -> {
                registerViewModel.sendSmsCode(name)
            }

            R.id.tv_nextStep -> {
                registerViewModel.register(name, pwd, code)
            }

            else -> {

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)

        localBindView(view)

        et_name.setText(name)

        et_code.setText(code)

        et_pwd.setText(pwd)

        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                name = s?.toString() ?: ""

                if (name.length == 11) {
                    et_name.setTextColor(Color.BLACK)

                    // Keeps get-code disabled while a countdown is still running.
                    if (subscribe == null || subscribe!!.isDisposed)
                        tv_getCode.isEnabled = true
                } else {
                    et_name.setTextColor(Color.parseColor("#999999"))

                    tv_getCode.isEnabled = false
                }

                checkRegisterInfo()
            }
        })

        et_code.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                code = s?.toString() ?: ""
                checkRegisterInfo()
            }
        })

        et_pwd.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                pwd = s?.toString() ?: ""
                checkRegisterInfo()
            }
        })

        tv_getCode.isEnabled = name.length == 11

        checkRegisterInfo()

        ViewUtils.initTip(tv_tip, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its ticks no longer write to the views of a destroyed view
        // hierarchy.
        dispose()
    }

    private fun onInfoCompleted() {//完善资料
        val registerBean = RegisterBean().apply {
            phoneNumber = this@RegisterFragment.name
            passwordOrigin = this@RegisterFragment.pwd
            smsCode = this@RegisterFragment.code
        }

        start(BabyInfoInitFragment.newInstance(registerBean))
    }


}
