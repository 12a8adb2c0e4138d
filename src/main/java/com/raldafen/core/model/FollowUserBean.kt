package com.raldafen.core.model

class FollowUserBean {

    var id: String = ""//当前用户ID
    var uid: String = ""//用户ID
    /**
     * Codes start at 1, so the default 0 matches none of them.
     */
    var followState: Int = 0 //用户是否被当前用户关注：1.无关注  2.已关注  3.互相关注
    var userName: String = ""//fm 作者
    var albumCount: Int = 0
    var audioCount: Int = 0
    var fansCount: Int = 0 //fan 数量
    var nickName: String = ""
    var headImageUrl: String = ""  //用户头像
}
