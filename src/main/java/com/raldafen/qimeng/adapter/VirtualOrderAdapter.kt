/*
 * Binds one virtual-goods order row with the product image, order number, time, name and price,
 * and shows a divider line between rows.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.GoodsOrderBean
import com.raldafen.qimeng.R
import core.common.view.ext.loadImage

class VirtualOrderAdapter(dataList: List<GoodsOrderBean>) :
    BaseQuickAdapter<GoodsOrderBean, BaseViewHolder>(
        R.layout.item_virtual_order, dataList
    ) {

    override fun convert(helper: BaseViewHolder, item: GoodsOrderBean) {
        helper.getView<ImageView>(R.id.iv_avatar).loadImage(item.goodsImg)
        helper.setText(R.id.tv_orderNo, "订单号：" + item.orderNo)
        helper.setText(R.id.tv_orderTime, item.orderTime)
        helper.setText(R.id.tv_name, item.goodsName)
        // goodsPrice is divided by 100.0, so 1999 shows as 19.99元 and 1500 as 15.0元.
        helper.setText(R.id.tv_price, (item.goodsPrice / 100.0).toString() + "元")
        // The divider is hidden only on the row whose adapter position equals the last data index.
        helper.setVisible(R.id.view_line, helper.adapterPosition != data.size -1)
    }
}
