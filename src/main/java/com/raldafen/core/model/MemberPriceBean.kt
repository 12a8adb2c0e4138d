/*
 * Membership goods offer with id, name, remark, an Int price in fen and a Float list price, e.g.
 * price 1990 means 19.90 yuan.
 */
package com.raldafen.core.model

class MemberPriceBean {

    /** 商品id */
    var goodsId: String = ""

    /** 商品名称 */
    var goodsName: String = ""

    /** 商品价格，单位分(人民币)，需去小数点 */
    var price: Int = 0

    /** 商品标价，单位分(人民币) */
    var purchasePrice: Float = 0f

    /**	商品描述 */
    var remark: String = ""

}
