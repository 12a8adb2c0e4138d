/*
 * Screen for creating a new study plan, built on the shared plan-action base fragment. A caller
 * may pass an album through newInstance. When the view model is set up, a fresh request is created
 * and, if an album was given, filled in from that album. When the base reports the plan info as
 * complete, the request goes to a conflict check. Any conflict count the view model emits opens a
 * confirm dialog whose confirm button sends the same request as a replacement.
 */
package com.raldafen.qimeng.ui.plan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PlanCreateAlterViewModel
import com.raldafen.core.widget.dialog.ConfirmDialog
import com.raldafen.core.widget.dialog.listener.ConfirmClickListener

class CreatePlanFragment : BasePlanActionFragment() {
    private lateinit var planCreateAlterViewModel: PlanCreateAlterViewModel

    private var selectedAlbumsInfoBean: AlbumsInfoBean? = null

    companion object {
        fun newInstance(bean: AlbumsInfoBean?): CreatePlanFragment {
            val fragment = CreatePlanFragment()
            // The album is held in a plain field, so it must be set before initViewModel reads it;
            // a null bean leaves the request without prefilled values.
            fragment.selectedAlbumsInfoBean = bean
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionType(10)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBarFinish("新建计划")
    }


    override fun initViewModel(): BaseViewModel? {
        planCreateAlterViewModel = getViewModel(this, PlanCreateAlterViewModel::class.java)
        planActionReq = planCreateAlterViewModel.newPlanActionReq()
        // Prefill the plan from the album it was created for
        selectedAlbumsInfoBean?.also {
            planActionReq.planImg = it.albumImg
            // The plan name is the album name with a suffix, so an album named "Math" gives
            // "Math计划".
            planActionReq.planName = "${it.albumName}计划"
            val list = ArrayList<AlbumsInfoBean>(1)
            list.add(it)
            planActionReq.albumsInfoBeanList = list
        }
        planCreateAlterViewModel.conflictCount()
            .observe(this, Observer<Int> {
                showRepeatDialog(it)
            })
        return planCreateAlterViewModel
    }


    private fun showRepeatDialog(integer: Int?) {
        val dialog = ConfirmDialog()
        // The count in the message is the value emitted by conflictCount, shown as-is even when
        // null.
        dialog.setContent("计划冲突\n是否替换之前${integer}个计划")
        dialog.setConfirmText("替换")
        dialog.setConfirmClickListener(object : ConfirmClickListener {
            override fun onClick() {
                planCreateAlterViewModel.replacePlan(planActionReq)
            }
        })
        dialog.build()
        showDialog(dialog)
    }


    override fun planInfoCompleted() {
        // Completion does not submit the plan directly; it starts the conflict check, whose count
        // reaches showRepeatDialog through the observer set up in initViewModel.
        planCreateAlterViewModel.checkConflict(planActionReq)
    }
}
