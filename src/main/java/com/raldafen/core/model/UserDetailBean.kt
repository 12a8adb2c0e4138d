package com.raldafen.core.model

/**
 * 用户详情
 */
data class UserDetailBean(
        val age: String,
        val albumCount: Int,
        val audioCount: Int,
        var birthday: String,
        val coverImageUrl: String,
        val fansCount: Int,
        val followCount: Int,
        var headImageUrl: String,
        val listeningLength: Long,
        var nickName: String,
        val phone: String,
        var sex: Int,
        val token: String?,
        val uid: String,
        var userIntro: String,
        val userName: String,
        val userType: Int,
        var constellation: String, // 星座
        var isVip: Int, // 是否是vip会员
        var vipInfo:VipStateBean?,
        var iosBrance : Float = 0.0f,
        var andrBrance: Float = 0.0f,
        var amount : Int = 0
)
