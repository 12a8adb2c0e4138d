/*
 * Data for a user's profile page. Only userName and uid are non-null, with empty defaults.
 * Nickname, images, phone and intro may be null, so readers must handle missing values.
 */
package com.raldafen.core.model

class StreamerInfoBean {

    var userName: String = ""                           //用户账号（登录账号）
    var uid: String = ""                      //用户ID
    var nickName: String? = null                      //用户昵称
    var headImg: String? = null                 //用户头像 网络路径
    var coverImg: String? = null                 //用户主页封面
    var phoneNumber: String? = null                       //手机号码
    var userIntro: String? = null                    //个人简介
    var fansCount: Int = 0                         //粉丝数
    var followState: Int = 0                       //是否关注（0否1是 默认0）

}
