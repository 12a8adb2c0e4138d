/*
 * Binds each virtual goods order to a row showing its image, order number, time, name and price in
 * yuan, with a divider under every row except the last.
 */
package com.raldafen.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadCorner
import com.raldafen.core.model.GoodsOrderBean

class VirtualOrderAdapter(dataList: List<GoodsOrderBean>) :
    BaseQuickAdapter<GoodsOrderBean, BaseViewHolder>(R.layout.item_virtual_order, dataList) {
    override fun convert(helper: BaseViewHolder, item: GoodsOrderBean) {
        //加载头像
        val view: ImageView = helper.getView<ImageView>(R.id.iv_avatar)
        view.loadCorner(item.goodsImg)

        //订单信息
        helper.setText(R.id.tv_orderNo, "订单号：" + item.orderNo)
        helper.setText(R.id.tv_orderTime, item.orderTime)
        helper.setText(R.id.tv_name, item.goodsName)
        // goodsPrice is divided by 100 and printed as a Double, so 1999 shows "19.99元" and 1000
        // shows "10.0元".
        helper.setText(R.id.tv_price, (item.goodsPrice/100.0).toString() + "元")
        // The divider is hidden only on the row whose position equals the last index of data.
        helper.setVisible(R.id.view_line, helper.adapterPosition != data.size - 1)
    }
}
