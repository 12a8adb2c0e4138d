/*
 * Lets the user edit a description with a live character counter and a submit button that is only
 * enabled for a length in 1..maxLength. The private getters below read title, hint, original text
 * and limit from the fragment arguments on every access. onCreateView binds the views, fills in
 * the original text and adds a watcher that refreshes the counter and the submit state on each
 * edit. onViewCreated sets up the top bar and checks the starting text the same way.
 * onSubmitBtnClick checks the length again, then returns the text under KEY_DESC with RESULT_OK
 * and calls pop.
 */
package com.raldafen.ui.common

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.raldafen.R
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.ui.base.BaseFragment

class InputDescFragment : BaseFragment() {

    companion object {

        /**
         * Public so that whoever receives the result can read the edited text with the same key.
         */
        const val KEY_DESC = "keyDesc"

        private const val ARG_TITLE = "argTitle"
        private const val ARG_HINT = "argHint"
        private const val ARG_ORIGIN_DESC = "argOriginDesc"
        private const val ARG_MAX_LENGTH = "argMaxLength"

        /**
         * The values are stored in the fragment's arguments. A maxLength of 0 makes the range 1..0
         * empty, so submit is never enabled.
         */
        fun newInstance(title: String?, hint: String?, originDesc: String?, maxLength: Int): InputDescFragment {
            val fragment = InputDescFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_HINT, hint)
            args.putString(ARG_ORIGIN_DESC, originDesc)
            args.putInt(ARG_MAX_LENGTH, maxLength)
            fragment.arguments = args
            return fragment
        }
    }

    private val title: String? get() = arguments?.getString(ARG_TITLE)
    private val hint: String? get() = arguments?.getString(ARG_HINT)
    private val originDesc: String? get() = arguments?.getString(ARG_ORIGIN_DESC)
    /**
     * A missing key gives 0 from getInt, and null arguments give 0 through the elvis, so both
     * cases leave submit disabled.
     */
    private val maxLength: Int get() = arguments?.getInt(ARG_MAX_LENGTH) ?: 0

    @BindView(R.id.et_albumDesc)
    lateinit var et_originDesc: EditText

    @BindView(R.id.tv_limit)
    lateinit var tv_limit: TextView

    /**
     * The counter reads "length/maxLength", so 12 characters with a limit of 50 shows "12/50". It
     * is grey when the text is empty and black otherwise.
     */
    private fun updateLimitText(s: CharSequence?) {
        val length = s?.length ?: 0

        tv_limit.setTextColor(
            if (length == 0) {
                Color.parseColor("#999999")
            } else {
                Color.parseColor("#000000")
            }
        )
        tv_limit.text = "$length/$maxLength"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_album_desc, container, false)

        // Must run before et_originDesc or tv_limit are used, because reading a lateinit property
        // before it is set throws.
        localBindView(view)

        // The text is set before the watcher is added, so this first fill does not reach the
        // watcher. That is why the counter is refreshed by hand below and the submit state is set
        // in onViewCreated.
        et_originDesc.setText(originDesc)
        et_originDesc.hint = hint
        et_originDesc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateLimitText(s)

                // With maxLength 50, a length of 0 disables submit, 1 to 50 enables it, and 51
                // disables it again.
                setTopBarSubmitBtnEnabled(s.length in 1..maxLength)
            }
        })

        // A null original text counts as length 0, which shows "0/max" in grey.
        updateLimitText(originDesc)

        return view
    }

    override fun onSubmitBtnClick() {
        val desc = et_originDesc.text.toString()
        // The range is checked again here, so a click outside it returns without setting a result
        // or popping.
        if (desc.length !in 1..maxLength) {
            return
        }

        val bundle = Bundle()
        bundle.putString(KEY_DESC, desc)
        setFragmentResult(Activity.RESULT_OK, bundle)
        pop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarPop(title ?: "")
        showTopBarSubmitBtn()

        // onViewCreated runs after onCreateView, so this reads the original text that was already
        // put into the field.
        val length = et_originDesc.text.length
        setTopBarSubmitBtnEnabled(length in 1..maxLength)
    }

}
