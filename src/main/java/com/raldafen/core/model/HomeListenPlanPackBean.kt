/*
 * Wraps either a module header or a plan detail as one list row. Its view type is fixed at
 * construction.
 */
package com.raldafen.core.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeListenPlanPackBean(private val type: Int): MultiItemEntity {
    override fun getItemType(): Int = type

    companion object {
        const val TYPE_HEADER= 10
        const val TYPE_CONTENT= 20
    }

    var header:HomeModuleBean?=null
    var content:PlanDetailBean?=null

}
