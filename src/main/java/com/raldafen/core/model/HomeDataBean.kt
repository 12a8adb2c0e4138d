package com.raldafen.core.model

class HomeDataBean {

    /**
     * Each list stays null until set, so callers must handle null as well as empty.
     */
    var bannerImages: List<BannerBean>? = null
    var moduleList: List<HomeModuleBean>? = null
    var hotAlbumRespList: List<HomeAlbumRecommendBean>? = null

}
