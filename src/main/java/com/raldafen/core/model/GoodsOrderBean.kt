package com.raldafen.core.model

/**
 * Only addrDto has a default, and it stays null when no address is given; goodsPrice is in cents,
 * so 1990 means 19.90.
 */
data class GoodsOrderBean(val addrDto: AddressBean? = null,//收货地址信息
                       val goodsAlbumId: String,//fm id
                       val goodsId: String,
                       val goodsImg: String,//商品封面链接
                       val goodsName: String,//商品名称
                       val goodsPrice: Int,//商品定价，单位为分
                       val goodsType: Int,//商品类型：1.精装书籍   2.闹钟
                       val orderId: String,//订单ID
                       val orderNo: String,//订单号
                       val orderRemark: String,//订单备注
                       val orderStatus: Int,//订单状态：1.待支付 2.待发货 3.已发货 4.已完成 5.已取消
                       val orderTime: String//订单创建时间
)
