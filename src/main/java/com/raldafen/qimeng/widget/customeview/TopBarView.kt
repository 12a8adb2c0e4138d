/*
 * Builds a top bar by inflating a layout and binding its back icon, two divider lines, title,
 * submit text and right icon with ButterKnife, then showing dividers according to styleable flags.
 * The setters attach click listeners and switch visibility; setSubmitButton and setRightIcon hide
 * their view when given a blank message or a zero resource.
 */
package com.raldafen.qimeng.widget.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import butterknife.BindView
import butterknife.ButterKnife
import com.raldafen.R

class TopBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.iv_topBarBack)
    lateinit var iv_topBarBack: ImageView

    @BindView(R.id.view_line)
    lateinit var view_line: View

    @BindView(R.id.view_bigLine)
    lateinit var view_bigLine: View

    @BindView(R.id.tv_topBarTitle)
    lateinit var tv_topBarTitle: TextView

    @BindView(R.id.tv_topBarSubmit)
    lateinit var tv_topBarSubmit: TextView

    @BindView(R.id.iv_rightIcon)
    lateinit var iv_rightIcon: ImageView

    init {
        View.inflate(context, R.layout.view_top_bar, this)
        // Must follow the inflation: the annotated lateinit fields are resolved from the children
        // just added, and touching them before this throws.
        ButterKnife.bind(this)

        context.obtainStyledAttributes(attrs, R.styleable.TopBarView, 0, 0)
                .apply {
                    try {
                        // Flags can only turn a divider on; when a flag is false or absent, that
                        // line keeps the visibility the layout gives it. Index 1 drives view_line
                        // and index 0 drives view_bigLine.
                        if (getBoolean(1, false)) view_line.visibility = View.VISIBLE
                        if (getBoolean(0, false)) view_bigLine.visibility = View.VISIBLE
                    } finally {
                        recycle()
                    }
                }

    }

    fun setSubmitButton(msg: String, submitClickListener: OnClickListener) {
        // A blank msg such as "  " hides the button and leaves any earlier listener attached.
        if (msg.isBlank()) {
            tv_topBarSubmit.visibility = View.GONE
        } else {
            tv_topBarSubmit.visibility = View.VISIBLE
            tv_topBarSubmit.text = msg
            tv_topBarSubmit.setOnClickListener(submitClickListener)
        }
    }

    fun setBackClickListener(backClickListener: OnClickListener) {
        iv_topBarBack.setOnClickListener(backClickListener)
    }

    fun setSubmitClickListener(submitClickListener: OnClickListener) {
        // Unlike setSubmitButton, this always shows the button and keeps its current text.
        tv_topBarSubmit.visibility = View.VISIBLE
        tv_topBarSubmit.setOnClickListener(submitClickListener)
    }

    fun setTitle(title: CharSequence) {
        tv_topBarTitle.text = title
    }

    fun setTopBarSubmitBtnEnabled(enabled: Boolean) {
        tv_topBarSubmit.isEnabled = enabled
    }

    fun setRightIcon(@DrawableRes iconRes: Int, rightIconClickListener: OnClickListener) {
        // Zero counts as no icon, so the view is hidden and the given listener is ignored.
        if (iconRes == 0) {
            iv_rightIcon.visibility = GONE
        } else {
            iv_rightIcon.visibility = VISIBLE
            iv_rightIcon.setImageResource(iconRes)
            iv_rightIcon.setOnClickListener(rightIconClickListener)
        }
    }
}
