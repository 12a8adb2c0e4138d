package com.raldafen.core.model

/**
 *    是否vip状态数据
 */

data class VipStateBean(
        var vipState : Int, // 是否是会员
        var vipLvl :Int, // vip等级
        var vipEndTime : String, // vip到期时间
        var dateLength : Int // 到期剩余天数
)
