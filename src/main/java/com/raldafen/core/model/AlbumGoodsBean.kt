/*
 * Goods item attached to an album, holding prices as Ints plus images, type and sales count.
 */
package com.raldafen.core.model

class AlbumGoodsBean{
    var goodsPrice: Int = 0
    var albumId: String = ""
    var goodsId: String = ""
    /**
     * goodsImg and imgs are nullable, and imgs starts null rather than empty, so readers must
     * handle null.
     */
    var goodsImg: String? = ""
    var goodsName: String = ""
    var goodsIntro: String = ""
    var goodsPurchasePrice: Int = 0
    var imgs: MutableList<String>? = null
    var vipPrice: Int = 0
    var buyCount: Int = 0  //已售
    var goodsType: Int = 0
}
