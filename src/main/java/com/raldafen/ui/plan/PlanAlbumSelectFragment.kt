package com.raldafen.ui.plan

import com.raldafen.core.event.CreatePlanEvent
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.ui.common.AlbumSelectFragment

/**
 * Picks a plan's albums, starting from the ones it has, and posts the choice to the plan form as
 * a CreatePlanEvent.
 */
class PlanAlbumSelectFragment : AlbumSelectFragment() {

    override fun onAlbumSelected(albumList: ArrayList<AlbumsInfoBean>) {
        postEvent(CreatePlanEvent(CreatePlanEvent.PLAN_SELECT_ALBUM).apply { this.albumList = ArrayList(albumList) })
        pop()
    }

    companion object {
        fun newInstance(albums: List<AlbumsInfoBean>?) = PlanAlbumSelectFragment().apply { albums?.let { selectedAlbumIdList.addAll(it) } }
    }
}
