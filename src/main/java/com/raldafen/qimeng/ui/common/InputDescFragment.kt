/*
 * Lets the user edit a description of limited length and hands it back to the caller. newInstance
 * stores the title, hint, original text and maxLength in the arguments, and onCreateView reads
 * them back into fields before filling the EditText. A text watcher keeps the "length/max" counter
 * current and enables the top-bar submit button only while the length is between 1 and maxLength.
 * On submit the same range is checked again, then the text goes under KEY_DESC with RESULT_OK and
 * the fragment pops.
 */
package com.raldafen.qimeng.ui.common

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.raldafen.core.widget.watcher.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment

class InputDescFragment : BaseFragment() {

    companion object {
        /**
         * Public so the receiving screen can read the submitted text from the result bundle.
         */
        const val KEY_DESC = "keyDesc"
        private const val ARG_TITLE = "argTitle"
        private const val ARG_HINT = "argHint"
        private const val ARG_ORIGIN_DESC = "argOriginDesc"
        private const val ARG_MAX_LENGTH = "argMaxLength"
        fun newInstance(
            title: String?,
            hint: String?,
            originDesc: String?,
            maxLength: Int
        ): InputDescFragment {
            // Fields are set directly on the new instance and kept in its arguments, from which
            // onCreateView restores them when the fragment is recreated.
            return InputDescFragment().apply {
                val args = Bundle()
                args.putString(ARG_TITLE, title)
                args.putString(ARG_HINT, hint)
                args.putString(ARG_ORIGIN_DESC, originDesc)
                args.putInt(ARG_MAX_LENGTH, maxLength)
                arguments = args
                this.title = title
                this.hint = hint
                this.originDesc = originDesc
                this.maxLength = maxLength
            }
        }
    }

    private var title: String? = null

    private var originDesc: String? = null

    private var hint: String? = null

    //最多填写字数
    private var maxLength: Int = 0

    @BindView(R.id.tv_limit)
    lateinit var tv_limit: TextView

    @BindView(R.id.et_albumDesc)
    lateinit var et_originDesc: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no arguments the fields keep their current values, or the defaults null and 0; with
        // maxLength 0 the check 1 <= length <= 0 never holds, so submit stays disabled.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            hint = it.getString(ARG_HINT)
            originDesc = it.getString(ARG_ORIGIN_DESC)
            maxLength = it.getInt(ARG_MAX_LENGTH)
        }
        val view = inflater.inflate(R.layout.fragment_edit_album_desc, container, false)
        // The lateinit views are read right after this call, so it must come before any use of
        // tv_limit or et_originDesc.
        localBindView(view)
        et_originDesc.setText(originDesc)
        et_originDesc.setHint(hint)
        et_originDesc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showLimit(s)
                // With maxLength 50: empty text disables the button, 1 to 50 characters enable it,
                // and 51 disables it again.
                setTopBarSubmitBtnEnabled(1 <= s.length && maxLength >= s.length)
            }
        })
        showLimit(originDesc)
        return view
    }

    //显示文字限制
    private fun showLimit(s: CharSequence?) {
        // Null counts as zero, so a missing original text shows "0/max" in grey.
        val length: Int = s?.length ?: 0
        if (length == 0) {
            tv_limit.setTextColor(Color.parseColor("#999999"))
        } else {
            tv_limit.setTextColor(Color.parseColor("#000000"))
        }
        // For example, 12 characters with maxLength 50 shows "12/50".
        tv_limit.text = "$length/$maxLength"
    }

    override fun onSubmitBtnClick() {
        val desc = et_originDesc.text.toString()
        // Repeats the button's range rule, so text outside 1..maxLength is never returned.
        if (1 <= desc.length && maxLength >= desc.length) {
            val result = Bundle()
            result.putString(KEY_DESC, desc)
            setFragmentResult(Activity.RESULT_OK, result)
            pop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop(title ?: "")
        showTopBarSubmitBtn()
        // The watcher only fires on edits, so the button's first state comes from the prefilled
        // text here.
        setTopBarSubmitBtnEnabled(et_originDesc.text.length in 1..maxLength)
        showSoftInput(et_originDesc)
        // Puts the cursor after the prefilled text.
        et_originDesc.setSelection(et_originDesc.text.length)
    }

}
