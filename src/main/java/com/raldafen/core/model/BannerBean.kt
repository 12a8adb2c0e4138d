/*
 * Carousel entry with show state, sort index, two image URLs and a remark; all fields default to
 * empty or 0.
 */
package com.raldafen.core.model

/**
 * 轮播图的model
 */
class BannerBean {
    var id: String = ""
    var showState: Int = 0
    // 序号
    var sort: Int = 0
    var imageUrl: String = ""
    var imageDetailUrl: String = ""
    var imageRemark: String = ""
}
