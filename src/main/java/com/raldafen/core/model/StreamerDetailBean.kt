/*
 * Summary of a user profile, with counts of audio books, albums, follows and fans. The strings
 * start empty and the counts start at zero.
 */
package com.raldafen.core.model

class StreamerDetailBean {

    var uid: String = ""                       //用户ID
    var headImageUrl: String = ""                 //用户头像 网络路径
    var userName: String = ""                           //用户账号（登录账号）
    var nickName: String = ""                      //用户昵称
    var remark: String = ""                          //备注
    var audioCount: Int = 0                         //有声书总记录数
    var albumCount: Int = 0                         //专辑总记录数
    var followCount: Int = 0                      //关注数
    var fansCount: Int = 0                         //粉丝数
}
