package com.raldafen.core.model

/**
 * Inherits equals and hashCode, which ignore every field declared here.
 */
class FmDetailBean:FmInfoBean(){
    var followUserState: Int = 0 //当前用户是否已经关注当前用户：0.未关注    1.已关注
    var userFollowCount: Int = 0//  关注当前用户的用户数量

    /**
     * Nullable, unlike the other strings, so readers must handle a null intro.
     */
    var intro: String? = ""//fm 简介
    var uid: String = ""
    var userImg: String = ""
}
