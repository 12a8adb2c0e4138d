/*
 * Binds each goods order to a list row, loading the goods image and filling order number, time,
 * name, price and, when present, the delivery address and tracking number.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import base.common.kit.view.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.GoodsOrderBean
import com.raldafen.qimeng.R

class ActualOrderAdapter(dataList: List<GoodsOrderBean>) :
    BaseQuickAdapter<GoodsOrderBean, BaseViewHolder>(R.layout.item_actual_order, dataList) {
    override fun convert(helper: BaseViewHolder, item: GoodsOrderBean) {
        ViewUtils.loadImage(helper.getView<ImageView>(R.id.iv_avatar), item.goodsImg)
        helper.setText(R.id.tv_orderNo, "订单号：${item.orderNo}")
        helper.setText(R.id.tv_orderTime, item.orderTime)
        helper.setText(R.id.tv_name, item.goodsName)
        // The price is divided by 100.0, so 1999 shows as 19.99元 and 1000 as 10.0元.
        helper.setText(R.id.tv_price, "${item.goodsPrice / 100.0}元")
        item.addrDto?.let {
            helper.setText(R.id.tv_trackingNumber, "运单号：${it.orderNo ?: ""}")
            helper.setText(
                R.id.tv_userDetail,
                "${it.contactName} ${it.contactPhone}\n${it.province}${it.city}${it.area}${it.street}"
            )
        } ?: run {
            helper.setText(R.id.tv_trackingNumber, "")
            helper.setText(R.id.tv_userDetail, "")
        }
        // Hides the divider on the last row by comparing the holder's position with the data size.
        helper.setVisible(R.id.view_line, helper.adapterPosition != data.size - 1)
    }
}
