/*
 * Plan info extended with a user id and a nullable album list; HomeModuleBean holds these as
 * plans.
 */
package com.raldafen.core.model

class PlanDetailBean : BasePlanInfo() {
    /**
     * 用户id
     */
    var uid: String = ""

    /**
     * 计划专辑列表
     */
    var planAlbumList: List<AlbumsInfoBean>? = null
}
