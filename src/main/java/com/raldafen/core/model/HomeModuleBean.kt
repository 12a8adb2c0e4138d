/*
 * One home-page module: id, name, numeric type, a 0/1 flag for whether it links to more content, a
 * sub-category id, and nullable album, streamer and plan lists.
 */
package com.raldafen.core.model

/**
 * Each list defaults to null rather than empty, so callers must null-check before iterating.
 */
class HomeModuleBean {
    /** 模块id */
    var moduleId: String = ""

    /** 模块名称*/
    var moduleName: String = ""

    /** 模块类型*/
    var moduleType: Int = 0

    /** 是否有跳转（更多，0无，1有） */
    var moreState: Int = 0

    /** 组件类型id（推荐只有二级分类id） */
    var subCategoryId: String = ""

    /** 专辑列表*/
    var albumList: List<AlbumsInfoBean>? = null

    /** 主播列表*/
    var streamerList: List<StreamerInfoBean>? = null

    /** 计划列表*/
    var platPlanList: List<PlanDetailBean>? = null

}
