/*
 * Groups banners, modules and hot albums; any list may be null.
 */
package com.raldafen.core.model

class HomeDataBean {

    var bannerImages: MutableList<BannerBean>? = null
    var moduleList: MutableList<HomeModuleBean>? = null
    var hotAlbumRespList: MutableList<HomeAlbumRecommendBean>? = null

}
