/*
 * An event that carries a required FmDetailBean, given in the constructor, under REFRESH_STATE.
 */
package com.raldafen.core.event

import com.raldafen.core.model.FmDetailBean

class RefreshFollowStateEvent(action: Int,var fmDetailBean: FmDetailBean) : BaseEvent(action) {
    companion object {
        const val REFRESH_STATE = 10
    }
}
