/*
 * Collects the Wi-Fi name and password for device pairing, then starts BindDeviceActionFragment
 * with them. onCreateView prefills the name from the connected network and, when the keep-password
 * option is on, the cached password for that name. A shared text watcher enables the next button
 * only while both fields are non-blank. The checkbox writes its state to CommonCache, and
 * onNextClick saves the pair only while the box is checked.
 */
package com.raldafen.ui.device.bind.origin

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.raldafen.R
import com.raldafen.core.cache.CommonCache
import com.raldafen.core.extend.getConnectedWifiName
import com.raldafen.core.model.WifiInfoBean
import com.raldafen.core.widget.linstener.SimpleTextWatcher

/**
 * @Description: 开始配对之输入WiFi名字和密码
 */
class BindDeviceInputWifiFragment : BaseBindDeviceFragment() {

    private fun updateNextButton() {
        // isNullOrBlank treats a field of only spaces as empty, so "  " leaves the button
        // disabled.
        tv_nextStep.isEnabled = !etWifiName.text.isNullOrBlank() && !etWifiPwd.text.isNullOrBlank()
    }

    @OnClick(R.id.ivPwd, R.id.tv_nextStep, R.id.tv_password)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.ivPwd -> {
                // Toggles between the hidden and visible password input types. Any other starting
                // type falls to the else branch and becomes hidden.
                if (etWifiPwd.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    etWifiPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    ivPwd.setImageResource(R.drawable.icon_password_visual)
                } else {
                    etWifiPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    ivPwd.setImageResource(R.drawable.icon_password_invisible)
                }
                // Switching to a password input type can change the font and move the cursor, so
                // the typeface is reset and the cursor is placed at the end of the text.
                etWifiPwd.typeface = Typeface.DEFAULT
                etWifiPwd.setSelection(etWifiPwd.text?.length ?: 0)
            }

            R.id.tv_nextStep -> onNextClick()

            R.id.tv_password -> cb_password.isChecked = !cb_password.isChecked
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_bind_device_four, container, false)
        localBindView(view)
        etWifiName.setText(context?.getConnectedWifiName())
        // Runs once before the watcher is attached, so the button state matches the prefilled
        // name.
        updateNextButton()
        val textWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        }
        etWifiName.addTextChangedListener(textWatcher)
        etWifiPwd.addTextChangedListener(textWatcher)
        val keepWifiPwd = CommonCache.keepWifiPwd
        cb_password.isChecked = keepWifiPwd
        // The listener is attached after isChecked is set, so restoring the saved state does not
        // write back to the cache.
        cb_password.setOnCheckedChangeListener(KeepPwdCheckListener)
        if (keepWifiPwd) {
            // The cached password is looked up by the prefilled name and is written only into an
            // empty field.
            if (etWifiPwd.text.isNullOrEmpty()) {
                etWifiPwd.setText(CommonCache.getWifiPwd(etWifiName.text?.toString() ?: ""))
            }
        }
        etWifiPwd.requestFocus()
        return view
    }

    @BindView(R.id.ivPwd)
    lateinit var ivPwd: ImageView

    @BindView(R.id.etWifiPwd)
    lateinit var etWifiPwd: EditText

    @BindView(R.id.etWifiName)
    lateinit var etWifiName: EditText

    @BindView(R.id.cb_password)
    lateinit var cb_password: CheckBox

    @BindView(R.id.tv_nextStep)
    lateinit var tv_nextStep: TextView

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no view references. Unchecking calls cleanWifiPwd before storing the new flag.
     */
    private object KeepPwdCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (!isChecked) {
                CommonCache.cleanWifiPwd()
            }
            CommonCache.keepWifiPwd = isChecked
        }
    }

    private fun onNextClick() {
        if (super.check()) {
            val wifiName = etWifiName.text?.toString() ?: ""
            if (wifiName.isBlank()) {
                showToast("请输入Wifi名")
                return
            }
            val wifiPwd = etWifiPwd.text?.toString() ?: ""
            if (wifiPwd.isBlank()) {
                showToast("请输入Wifi密码")
                return
            }
            // Saving happens only here, just before the action fragment starts, so input from a
            // screen the user leaves without continuing is not cached.
            if (cb_password.isChecked) {
                CommonCache.saveWifiInfo(WifiInfoBean(wifiName, wifiPwd))
            }
            start(BindDeviceActionFragment.newInstance(wifiName, wifiPwd))
        }
    }

    companion object {

        fun newInstance(): BindDeviceInputWifiFragment {
            return BindDeviceInputWifiFragment()
        }
    }

}
