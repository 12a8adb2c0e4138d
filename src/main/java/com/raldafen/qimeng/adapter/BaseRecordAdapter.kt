/*
 * Binds record rows showing avatar, name, age, optional text and time, and for photo records a
 * nested three-column grid whose photo taps are passed on with the full URL list to an outside
 * listener. Three item types are registered: types 0 and 2 share the text layout, and type 1 uses
 * the photo layout. Share and delete taps go through the adapter's item-child-click listener, so
 * the hosting screen must set one.
 */
package com.raldafen.qimeng.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.RecordBean
import com.raldafen.qimeng.R
import base.common.lib.image.ViewUtils

/**
 * Because the class is sealed, only subclasses declared in the same package and module can be
 * created. The list starts empty and is filled through the base adapter's data methods.
 */
sealed class BaseRecordAdapter : BaseMultiItemQuickAdapter<RecordBean, BaseViewHolder>(
    ArrayList()
) {

    init {
        addItemType(0, R.layout.item_record_text)
        addItemType(1, R.layout.item_record_photo)
        addItemType(2, R.layout.item_record_text)
    }

    override fun convert(helper: BaseViewHolder, item: RecordBean) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        ViewUtils.loadImage(ivAvatar, item.userInfo.headImageUrl)
        helper.setText(R.id.tv_name, item.userInfo.userName)
        helper.setText(R.id.tv_birthday,item.userInfo.age)
        val contentView = helper.getView<TextView>(R.id.tv_content)
        // Null, empty or whitespace-only content is hidden so a blank line takes no space. Both
        // branches set visibility because recycled holders keep the previous row's state.
        if (item.clockContent.isNullOrBlank()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            contentView.text = item.clockContent
        }
        helper.setText(R.id.tv_time, item.createTime)
        helper.addOnClickListener(R.id.iv_share)
        helper.addOnClickListener(R.id.tv_delete)
        // item type 1 is the record with a photo grid
        if (item.itemType == 1) {
            val rvList = helper.getView<RecyclerView>(R.id.rv_photoList)
            rvList.layoutManager = GridLayoutManager(rvList.context, 3)
            rvList.isNestedScrollingEnabled = false
            // A new layout manager and grid adapter are built on every bind, so the grid always
            // shows this record's own attachment list.
            val adapter = RecordPhotoAdapter(item.clockAttachmentList)
            adapter.bindToRecyclerView(rvList)
            adapter.onItemChildClickListener = BaseQuickAdapter
                .OnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.iv_photo) {
                        // Sends every attachment URL in list order together with the tapped index,
                        // so index 2 means the third photo. Nothing happens while phoClickListener
                        // is null.
                        phoClickListener?.showPhoto(item.clockAttachmentList.map { it.attachmentUrl },position)
                    }
                }
        }
    }
    interface PhotoClickListener{
        fun showPhoto(photos:List<String>,current:Int)
    }
    /**
     * Null by default until the host screen sets it.
     */
    var phoClickListener: PhotoClickListener? = null
}
