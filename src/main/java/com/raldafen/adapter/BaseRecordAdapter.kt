/*
 * Binds record entries of three types to two layouts: types 0 and 2 use the text layout, and type
 * 1 uses the photo layout with a nested three-column photo grid. Every row shares avatar, name,
 * age, optional content, time, and share and delete child clicks. Taps on photos inside the grid
 * go to phoClickListener with the record's full URL list and the tapped index.
 */
package com.raldafen.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.load
import com.raldafen.core.model.RecordBean

abstract class BaseRecordAdapter :
    BaseMultiItemQuickAdapter<RecordBean, BaseViewHolder>(mutableListOf()) {

    /**
     * Optional; while it is null, photo taps do nothing.
     */
    var phoClickListener: PhotoClickListener? = null

    init {
        addItemType(0, R.layout.item_record_text)
        addItemType(1, R.layout.item_record_photo)
        addItemType(2, R.layout.item_record_text)
    }

    override fun convert(helper: BaseViewHolder, item: RecordBean) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        ivAvatar.load(item.userInfo.headImageUrl)
        helper.setText(R.id.tv_name, item.userInfo.userName)
        helper.setText(R.id.tv_birthday, item.userInfo.age)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        // Content is hidden when null or blank. Both branches set visibility because rows are
        // recycled.
        if (item.clockContent.isNullOrBlank()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = item.clockContent
        }
        helper.setText(R.id.tv_time, item.createTime)
        helper.addOnClickListener(R.id.iv_share)
        helper.addOnClickListener(R.id.tv_delete)
        when (item.itemType) {
            // Types 0 and 2 need nothing beyond the common fields.
            0, 2 -> {

            }
            1 -> {
                val rvPhotoList = helper.getView<RecyclerView>(com.raldafen.qimeng.R.id.rv_photoList)
                val layoutManager = GridLayoutManager(rvPhotoList.context, 3)
                rvPhotoList.layoutManager = layoutManager
                rvPhotoList.isNestedScrollingEnabled = false
                // A new photo adapter is built on every bind of a photo row and replaces the one
                // previously attached to this recycled grid. It works on a mutable copy of the
                // attachment list.
                val photoAdapter = RecordPhotoAdapter(item.clockAttachmentList.toMutableList())
                photoAdapter.bindToRecyclerView(rvPhotoList)
                photoAdapter.setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.iv_photo) {
                        // The position is the index within this record's attachments, so it lines
                        // up with the mapped URL list. For example, tapping the third photo passes
                        // index 2.
                        phoClickListener?.showPhoto(item.clockAttachmentList.map { it.attachmentUrl },position)
                    }
                }
            }
        }

    }

    /**
     * Implemented by the host to show photos; it receives all attachment URLs of one record and
     * the index of the tapped photo.
     */
    interface PhotoClickListener {
        fun showPhoto(urlList: List<String>, position: Int)
    }
}
