/*
 * Carries only the user ID that a follow request needs.
 */
package com.raldafen.core.model

class FollowActionBean {
    var targetUid: String = ""//关注接口用户ID

}
