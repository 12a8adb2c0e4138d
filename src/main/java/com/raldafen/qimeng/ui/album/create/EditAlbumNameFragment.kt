/*
 * Lets the user edit an album name of 1 to 40 characters and returns it to the previous fragment.
 * newInstance sets the starting text and hint, which onCreateView then reads. As the user types, a
 * text watcher updates the length counter and the top-bar submit button. onSubmitBtnClick checks
 * the same range, returns the text under KEY_ALBUM_NAME with result code -1, and pops this
 * fragment.
 */
package com.raldafen.qimeng.ui.album.create

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.raldafen.core.widget.text.SimpleTextWatcher
import com.raldafen.qimeng.R
import com.raldafen.qimeng.ui.base.BaseFragment

class EditAlbumNameFragment : BaseFragment() {

    companion object {
        const val KEY_ALBUM_NAME = "keyAlbumName"

        fun newInstance(originText: String?, hint: String) = EditAlbumNameFragment().apply {
            this.originText = originText ?: ""
            this.hint = hint
        }

    }

    private var originText = ""
    private var hint = ""

    @BindView(R.id.et_albumName)
    lateinit var et_albumName: EditText

    @BindView(R.id.tv_limit)
    lateinit var tv_limit: TextView

    /**
     * The counter is grey when the field is empty and black otherwise, and shows the length over
     * 40, for example "12/40".
     */
    private fun showLimit(charSequence: CharSequence) {
        val len = charSequence.length
        if (len == 0) {
            tv_limit.setTextColor(Color.parseColor("#999999"))
        } else {
            tv_limit.setTextColor(Color.parseColor("#000000"))
        }
        tv_limit.text = "$len/40"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_edit_album_name, container, false)
        localBindView(view)
        et_albumName.setText(originText)
        et_albumName.setHint(hint)
        et_albumName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showLimit(s)
                val len = s.length
                setTopBarSubmitBtnEnabled(1 <= len && 40 >= len)
            }
        })
        // The watcher is added after setText, so this call makes the counter show the length of
        // the prefilled text.
        showLimit(originText)
        return view
    }

    override fun onSubmitBtnClick() {
        val text = et_albumName.text.toString()
        val len = text.length
        // A click is ignored when the name is empty or longer than 40 characters.
        if (1 <= len && 40 >= len) {
            val bundle = Bundle()
            bundle.putString(KEY_ALBUM_NAME, text)
            setFragmentResult(-1, bundle)
            pop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("编辑名称")
        showTopBarSubmitBtn()
        val len = et_albumName.text?.length ?: 0
        // This is the same 1 to 40 rule as the watcher, written as a negation, so an empty name
        // (length 0) leaves submit disabled.
        setTopBarSubmitBtnEnabled(!(1 > len || 40 < len))
        showSoftInput(et_albumName)
        // Puts the cursor at the end of the prefilled text.
        et_albumName.setSelection(len)
    }

}
