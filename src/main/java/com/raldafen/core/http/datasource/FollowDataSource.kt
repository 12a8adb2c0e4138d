/*
 * Follows and unfollows users and pages through the followed and fan lists. Follow and unfollow
 * send a FollowActionBean holding only targetUid through executeQuietly. The two list methods pass
 * page and limit to execute unchanged.
 */
package com.raldafen.core.http.datasource

import com.raldafen.core.http.basis.BasePageArrayBean
import com.raldafen.core.http.basis.BaseRemoteDataSource
import com.raldafen.core.http.basis.IBaseViewModelEvent
import com.raldafen.core.http.basis.RequestCallback
import com.raldafen.core.model.FollowActionBean
import com.raldafen.core.model.FollowUserBean

/**
 * 用户关注的数据管理层
 */
class FollowDataSource(baseViewModel: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModel) {

    /**
     * A new FollowActionBean is built for each call, so no request body is shared between calls.
     */
    fun follow(targetUid:String, responseCallback: RequestCallback<String>) {
          executeQuietly(getService().follow(FollowActionBean().apply {
              this.targetUid = targetUid
          }), responseCallback)
    }

    fun unFollow(targetUid:String, responseCallback: RequestCallback<String>) {
        executeQuietly(getService().unFollow(FollowActionBean().apply {
            this.targetUid = targetUid
        }), responseCallback)
    }

    /**
     * page and limit are forwarded without checks, and this call uses plain execute rather than
     * executeQuietly.
     */
    fun getMyFollow(page:Int,limit:Int, responseCallback: RequestCallback<BasePageArrayBean<List<FollowUserBean>>>) {
        execute(getService().getMyFollow(page,limit),responseCallback)
    }

    /**
     * Same shape as getMyFollow, but calls getService().getFans instead.
     */
    fun getFans(page:Int,limit:Int, responseCallback: RequestCallback<BasePageArrayBean<List<FollowUserBean>>>) {
        execute(getService().getFans(page,limit),responseCallback)
    }
}
