/*
 * Binds each GoodsOrderBean into an item_actual_order row: goods image, order number, time, name
 * and price. When addrDto is present it also fills the shipping block. The last row hides its
 * bottom divider.
 */
package com.raldafen.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.GoodsOrderBean

class ActualOrderAdapter(dataList: List<GoodsOrderBean>) :
    BaseQuickAdapter<GoodsOrderBean, BaseViewHolder>(R.layout.item_actual_order, dataList) {

    override fun convert(helper: BaseViewHolder, item: GoodsOrderBean) {
        helper.getView<ImageView>(R.id.iv_avatar).apply {
            loadCorner(item.goodsImg)
        }

        // goodsPrice is divided by 100.0, so 1999 shows as "19.99元" and 100 shows as "1.0元".
        helper.setText(R.id.tv_orderNo, "订单号：${item.orderNo}")
            .setText(R.id.tv_orderTime, item.orderTime)
            .setText(R.id.tv_name, item.goodsName)
            .setText(R.id.tv_price, "${item.goodsPrice.div(100.0)}元")

        val addrDto = item.addrDto
        // Both texts are cleared when there is no address, so a recycled row does not keep the
        // previous order's tracking number or contact.
        if (addrDto == null) {
            helper.setText(R.id.tv_trackingNumber, "")
                .setText(R.id.tv_userDetail, "")
        } else {
            helper.setText(R.id.tv_trackingNumber, "运单号：${addrDto.orderNo ?: ""}")
                .setText(
                    R.id.tv_userDetail,
                    "${addrDto.contactName} ${addrDto.contactPhone}\n${addrDto.province}${addrDto.city}${addrDto.area}${addrDto.street}"
                )
        }

        // setVisible(false) makes the divider invisible but keeps its space, and only on the row
        // whose position equals the last data index.
        helper.setVisible(R.id.view_line, helper.adapterPosition != data.size - 1)
    }
}
