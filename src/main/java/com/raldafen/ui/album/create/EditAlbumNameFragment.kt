/*
 * Lets the user edit an album name, keeping a character counter and the top-bar submit button in
 * step with a 1..40 length rule, and returns an accepted name in a Bundle under KEY_ALBUM_NAME
 * with Activity.RESULT_OK before calling pop. newInstance seeds the starting text and hint,
 * onCreateView fills the field and installs the text watcher, and onViewCreated then sets up the
 * top bar and the submit button's first enabled state.
 */
package com.raldafen.ui.album.create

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

/**
 * 编辑专辑名称
 */
class EditAlbumNameFragment : BaseFragment() {
    @BindView(R.id.et_albumName)
    lateinit var et_albumName: EditText

    @BindView(R.id.tv_limit)
    lateinit var tv_limit: TextView

    /**
     * Set only by newInstance, where a null originText becomes "", so setText and the counter
     * always receive a string.
     */
    private var originText: String = ""
    private var hint: String = ""

    companion object{
        const val KEY_ALBUM_NAME = "keyAlbumName"

        fun newInstance(originText:String?,hint:String): EditAlbumNameFragment {
            val fragment = EditAlbumNameFragment()
            fragment.originText = originText ?: ""
            fragment.hint = hint
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edit_album_name, container, false)
        localBindView(view)
        et_albumName.setText(originText)
        et_albumName.hint=hint
        // Fires on every later edit; e.g. typing a 41st character gives length 41, outside 1..40,
        // so submit is disabled while the counter reads 41/40.
        et_albumName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateLimitCount(s)
                val length = s.length
                setTopBarSubmitBtnEnabled(length in 1..40)
            }
        })
        // setText ran before the watcher was added, so the watcher did not fire for the seeded
        // text and the counter is set here instead.
        updateLimitCount(originText)
        return view
    }

    private fun updateLimitCount(sequence: CharSequence) {
        val length = sequence.length
        // An empty field shows the counter in gray and any text turns it black.
        if (length == 0) {
            tv_limit.setTextColor(Color.parseColor("#999999"))
        } else {
            tv_limit.setTextColor(Color.parseColor("#000000"))
        }
        tv_limit.text = "${length}/40"
    }

    override fun onSubmitBtnClick() {
        val name=et_albumName.text.toString()
        val length = name.length
        // Checked again so that an empty or over-40 name never yields a result, whatever the
        // button's enabled state.
        if (length in 1..40){
            val result=Bundle()
            result.putString(KEY_ALBUM_NAME,name)
            setFragmentResult(Activity.RESULT_OK,result)
            pop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarPop("编辑名称")
        showTopBarSubmitBtn()
        // Uses the seeded text, because the watcher only reacts to later edits.
        val length = et_albumName.text.length
        setTopBarSubmitBtnEnabled(length in 1..40)
    }
}
