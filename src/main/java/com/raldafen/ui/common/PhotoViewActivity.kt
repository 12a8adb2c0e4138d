/*
 * Shows a list of image URLs as a horizontal pager that opens at a chosen index. navTo turns the
 * list into a JSON string extra with SerializableHolder, adds the start position and starts the
 * activity with a fade. onCreate parses the JSON back into Strings for ImgUrlAdapter. It sets a
 * horizontal LinearLayoutManager and a PagerSnapHelper so each swipe settles on one image, then
 * jumps to the start position.
 */
package com.raldafen.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.ui.base.BaseActivity

class PhotoViewActivity : BaseActivity() {

    companion object {

        private const val KEY_IMG_URL_LIST = "keyImgUrlList"
        private const val KEY_POSITION = "keyPosition"

        fun navTo(context: Activity, imgUrlList: List<String>, position: Int) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtra(KEY_IMG_URL_LIST, SerializableHolder.toJson(imgUrlList))
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
            // Called right after startActivity, so the fade applies to this transition.
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_view)
        val rv_photoList = findViewById<RecyclerView>(R.id.rv_photoList)

        // The list travels as JSON text, so String::class.java is passed to restore the elements'
        // type.
        val adapter = ImgUrlAdapter(SerializableHolder.fromJsonArray(intent.getStringExtra(KEY_IMG_URL_LIST) ?: "",
            String::class.java))
        rv_photoList.adapter = adapter
        rv_photoList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        val snapHelper = PagerSnapHelper()
        // Snaps a fling to a single item, so the list swipes one image at a time like pages.
        snapHelper.attachToRecyclerView(rv_photoList)

        // Jumps to the image without animating, and a missing extra opens the first image.
        rv_photoList.scrollToPosition(intent.getIntExtra(KEY_POSITION, 0))
    }

    private class ImgUrlAdapter(imgUrlList: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photoview, imgUrlList) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // Each row inflates item_photoview and gives the URL to load on its photoView.
            helper.getView<ImageView>(R.id.photoView).load(item)
        }
    }
}
