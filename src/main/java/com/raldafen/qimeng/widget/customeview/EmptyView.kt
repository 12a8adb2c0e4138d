/*
 * Inflates a layout into this frame, keeps the text view found in it, and fills its text from
 * index 0 of the EmptyView styleable; setText can replace that text later.
 */
package com.raldafen.qimeng.widget.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.raldafen.R

/**
 * 自定义空视图
 */
class EmptyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val tv_innerEmptyView: TextView

    init {
        View.inflate(context, R.layout.view_empty, this)
        // This lookup only works after the inflate call above has added the children.
        tv_innerEmptyView = findViewById(R.id.tv_innerEmptyView)
        context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0)
                .apply {
                    try {
                        tv_innerEmptyView.text = getString(0)
                    } finally {
                        // Runs even if reading or setting the text throws, so the typed array is
                        // always released.
                        recycle()
                    }
                }
    }

    fun setText(text: String) {
        tv_innerEmptyView.text = text
    }
}
