/*
 * Builds the shared plan form and keeps planActionReq and the views in step. Each field's picker
 * writes its choice into planActionReq and then calls refreshForm, which rebinds the layout to it.
 * Results come back by three routes: onActivityResult for the cover, onFragmentResult for repeat
 * days, and an event bus message for albums. registerEvent in onCreateView and unregisterEvent in
 * onDestroyView bound the time the album event is received.
 */
package com.raldafen.ui.plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldafen.core.event.CreatePlanEvent
import com.raldafen.core.extend.loadPlanImg
import com.raldafen.core.model.BasePlanInfo
import com.raldafen.core.model.CreatePlanReqPackBean
import com.raldafen.core.widget.linstener.SimpleTextWatcher
import com.raldafen.databinding.FragmentBasePlanActionBinding
import com.raldafen.dialog.base.CommonListDialog
import com.raldafen.dialog.getPlanAutoPlayDialog
import com.raldafen.dialog.time.PlanTimeDialog
import com.raldafen.dialog.time.TimeDialog
import com.raldafen.ui.base.BaseFragment
import com.raldafen.ui.crop.ChooseCropPhotoActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The plan form shared by creating (actionType 10) and altering (actionType 20) a plan: cover,
 * name, start and end time, play mode, repeat days, auto-play and albums, all written into
 * planActionReq. The subclass sets planActionReq and actionType before the view is made, and
 * submits in planInfoCompleted (and deletes in deletePlan).
 */
abstract class BasePlanActionFragment : BaseFragment() {

    /**
     * REQUEST_COVER and REQUEST_REPEAT_DAYS are checked in separate callbacks, onActivityResult
     * and onFragmentResult respectively.
     */
    companion object {
        const val ACTION_CREATE = 10
        const val ACTION_ALTER = 20
        private const val REQUEST_COVER = 10
        private const val REQUEST_REPEAT_DAYS = 20
    }

    /**
     * Must be assigned before onCreateView runs, because the listeners and refreshForm read it at
     * once.
     */
    lateinit var planActionReq: CreatePlanReqPackBean
    var actionType = ACTION_CREATE
    /**
     * Nulled in onDestroyView, so refreshForm uses a safe call and does nothing once the view is
     * gone.
     */
    private var binding: FragmentBasePlanActionBinding? = null

    abstract fun planInfoCompleted()

    /**
     * Empty by default, so the delete button does nothing unless a subclass overrides this.
     */
    open fun deletePlan() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentBasePlanActionBinding.inflate(inflater, container, false)
        this.binding = binding
        // The create button shows only for ACTION_CREATE, and the alter and delete row only for
        // ACTION_ALTER.
        binding.tvCreatePlan.visibility = if (actionType == ACTION_CREATE) View.VISIBLE else View.GONE
        binding.llAlter.visibility = if (actionType == ACTION_ALTER) View.VISIBLE else View.GONE
        // The name is typed in place; the other fields are filled by their pickers.
        binding.tvName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Runs on every keystroke, so planName always holds the field's current text.
                planActionReq.planName = s.toString()
            }
        })
        binding.ivCover.setOnClickListener {
            // One photo, cropped to a square rather than a circle. The path comes back in
            // onActivityResult under REQUEST_COVER.
            ChooseCropPhotoActivity.navTo(this, REQUEST_COVER, 1, true, false)
        }
        binding.llStartTime.setOnClickListener { showTimeDialog(true) }
        binding.llEndTime.setOnClickListener { showTimeDialog(false) }
        binding.llPlayMode.setOnClickListener { showPlayModeDialog() }
        binding.llRepeatDays.setOnClickListener {
            // Passes the current days so they start checked. The new list comes back in
            // onFragmentResult.
            startForResult(PlanRepeatDaysFragment.newInstance(planActionReq.repeatDayList), REQUEST_REPEAT_DAYS)
        }
        binding.rlIsAutoPlay.setOnClickListener { showAutoPlayDialog() }
        binding.llAlbumIds.setOnClickListener {
            // Started without a request code. The chosen albums arrive instead as a
            // CreatePlanEvent handled by onSelectAlbums.
            start(PlanAlbumSelectFragment.newInstance(planActionReq.albumsInfoBeanList))
        }
        binding.tvCreatePlan.setOnClickListener { planInfoCompleted() }
        // Creating and altering both submit through planInfoCompleted. The subclass tells them
        // apart by actionType.
        binding.tvSureAlter.setOnClickListener { planInfoCompleted() }
        binding.tvDeletePlan.setOnClickListener { deletePlan() }
        refreshForm()
        // Pairs with unregisterEvent in onDestroyView, so albums are received only while the view
        // exists.
        registerEvent()
        return binding.root
    }

    /** Shows planActionReq again after a picker changed it. */
    private fun refreshForm() {
        binding?.apply {
            // Hands the whole request to the layout's data binding, which fills the text fields
            // from it.
            createPlanReq = planActionReq
            // A newly picked local file takes precedence over the plan's stored image path.
            ivCover.loadPlanImg(planActionReq.imageFile?.path ?: planActionReq.planImg)
        }
    }

    private fun showTimeDialog(isStart: Boolean) {
        // Each dialog receives the other end's time first and the time being edited second.
        val dialog = if (isStart) PlanTimeDialog.newInstanceToStartTime(planActionReq.endTime, planActionReq.startTime)
        else PlanTimeDialog.newInstanceToEndTime(planActionReq.startTime, planActionReq.endTime)
        dialog.onSelectTimeListener = TimeDialog.OnSelectTimeListener { hour, minute ->
            val time = "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
            if (isStart) planActionReq.startTime = time else planActionReq.endTime = time
            refreshForm()
        }
        showDialog(dialog)
    }

    private fun showPlayModeDialog() {
        // The order gives the mode: item 0 plays in order, item 1 shuffles.
        val dialog = CommonListDialog.newInstance(listOf("顺序播放", "随机播放"))
        dialog.setClickListener(CommonListDialog.OnItemClickListener {
            // Any index other than 0 selects shuffle.
            planActionReq.playMode = if (it == 0) BasePlanInfo.PLAY_MODE_REPEAT else BasePlanInfo.PLAY_MODE_SHUFFLE
            refreshForm()
        })
        showDialog(dialog)
    }

    private fun showAutoPlayDialog() {
        val dialog = getPlanAutoPlayDialog()
        // Item 0 is "是", item 1 "否".
        dialog.setClickListener(CommonListDialog.OnItemClickListener {
            planActionReq.isAutoPlay = if (it == 0) BasePlanInfo.AUTO_PLAY_TRUE else BasePlanInfo.AUTO_PLAY_FALSE
            refreshForm()
        })
        showDialog(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns without data, so the cover stays unchanged.
        if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null) {
            // The picked cover is uploaded when the plan is saved.
            planActionReq.imageFile = File(ChooseCropPhotoActivity.getPhotoResult(data)[0])
            refreshForm()
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode == REQUEST_REPEAT_DAYS && resultCode == Activity.RESULT_OK) {
            // "keyDays" is the key PlanRepeatDaysFragment writes. A null bundle leaves the list
            // null.
            planActionReq.repeatDayList = data?.getIntegerArrayList("keyDays")
            refreshForm()
        }
    }

    /**
     * Delivered on the main thread, because refreshForm touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectAlbums(event: CreatePlanEvent) {
        // Other CreatePlanEvent actions are ignored.
        if (event.action == CreatePlanEvent.PLAN_SELECT_ALBUM) {
            planActionReq.albumsInfoBeanList = event.albumList
            refreshForm()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEvent()
        binding = null
    }
}
