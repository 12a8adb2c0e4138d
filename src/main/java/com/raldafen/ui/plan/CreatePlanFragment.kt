/*
 * Creates a new plan, optionally pre-filled from one album passed to newInstance. The album is
 * stored on the fragment before initViewModel runs, which copies its image and name into the view
 * model's create request and wraps it in a one-item album list. When the plan info is complete,
 * the request is submitted with a repeat check. If the view model reports a conflict through
 * repeatLiveData, a dialog shows the conflicting count, and confirming sends the same request
 * through addPlan instead.
 */
package com.raldafen.ui.plan

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AlbumsInfoBean
import com.raldafen.core.viewmodel.PlanCreateAlterViewModel
import com.raldafen.core.widget.dialog.MessageDialog
import com.raldafen.core.widget.dialog.base.OnDialogClickListener

class CreatePlanFragment : BasePlanActionFragment() {
    private lateinit var planCreateAlterViewModel: PlanCreateAlterViewModel
    /**
     * Set only by newInstance; when null, the request's image, name and album list are left as the
     * view model provides them.
     */
    private var selectedAlbumsInfoBean: AlbumsInfoBean? = null

    override fun initViewModel(): BaseViewModel? {
        planCreateAlterViewModel = getViewModel(this, PlanCreateAlterViewModel::class.java)

        // The pre-fill below writes into this same request object, which planInfoCompleted and the
        // replace dialog later submit.
        planActionReq = planCreateAlterViewModel.createPlanReqPack
        selectedAlbumsInfoBean?.let {
            planActionReq.planImg = it.albumImg
            // The plan name is the album name followed by a fixed suffix.
            planActionReq.planName = it.albumName + "计划"
            val albumsInfoBeanList = ArrayList<AlbumsInfoBean>(1)
            albumsInfoBeanList.add(it)
            planActionReq.albumsInfoBeanList = albumsInfoBeanList
        }

        planCreateAlterViewModel.repeatLiveData.observe(this, Observer {
            showRepeatPlanDialog(it)
        })
        return planCreateAlterViewModel
    }

    private fun showRepeatPlanDialog(it: Int?) {
        val messageDialog = MessageDialog()
        messageDialog.setContent("计划冲突\n是否替换之前${it}个计划")
        messageDialog.setPositiveText("替换")
        messageDialog.setOnPositiveClickListener(object : OnDialogClickListener {
            override fun onClick() {
                // Confirming replaces the conflicting plans by calling addPlan rather than
                // addPlanWithCheckRepeat on the unchanged request.
                planCreateAlterViewModel.addPlan(planActionReq)
            }
        })
        messageDialog.setPositiveTextRed()

        showDialog(messageDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the create mode is in place before onViewCreated runs.
        actionType = BasePlanActionFragment.ACTION_CREATE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTopBarFinish("新建计划")
    }

    override fun planInfoCompleted() {
        // The first submission always goes through the repeat check, and any conflict comes back
        // through repeatLiveData to showRepeatPlanDialog.
        planCreateAlterViewModel.addPlanWithCheckRepeat(planActionReq)
    }

    companion object {
        fun newInstance(bean: AlbumsInfoBean?): CreatePlanFragment {
            val fragment = CreatePlanFragment()
            fragment.selectedAlbumsInfoBean = bean
            return fragment
        }
    }
}
