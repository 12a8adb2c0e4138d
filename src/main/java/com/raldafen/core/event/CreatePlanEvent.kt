/*
 * An event that carries an AlbumsInfoBean list, which stays null until assigned, under
 * PLAN_SELECT_ALBUM.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AlbumsInfoBean

class CreatePlanEvent(action: Int) : BaseEvent(action) {
    companion object {
        const val PLAN_SELECT_ALBUM = 10
    }

    var albumList: List<AlbumsInfoBean>? = null
}
