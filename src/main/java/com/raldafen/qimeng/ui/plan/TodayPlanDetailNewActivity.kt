/*
 * Shows one plan's detail screen: a header with the plan's info and a paged list of audio packs,
 * where each pack is a list of entries. The plan id and date come from intent extras and are
 * passed to the view model. LiveData observers then fill the header, load or append packs in the
 * adapter, drive the load-more and pull-to-refresh indicators, and open the player or plan editing
 * screens. The lateinit view model is used by initView and onResume, so initViewModel must have
 * run before either of them.
 */
package com.raldafen.qimeng.ui.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.raldafen.core.event.DeletePlanEvent
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.AudioBean
import com.raldafen.core.model.PlanDetailBean
import com.raldafen.core.model.PlanDetailNewPackBean
import com.raldafen.core.utils.ViewUtils
import com.raldafen.core.viewmodel.PlanTodayDetailNewViewModel
import com.raldafen.qimeng.R
import com.raldafen.qimeng.adapter.PlanAudioListener
import com.raldafen.qimeng.adapter.PlanDetailRealAdapter
import com.raldafen.qimeng.dialog.AudioMoreFunDialog
import com.raldafen.qimeng.ui.base.BaseActivity
import com.raldafen.qimeng.ui.common.HomeActionActivity
import com.raldafen.qimeng.ui.player.PlayerNewActivity
import kotlinx.android.synthetic.main.activity_today_plan_detail_new.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TodayPlanDetailNewActivity : BaseActivity() {

    /**
     * Assigned in initViewModel; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var planTodayDetailViewModel: PlanTodayDetailNewViewModel

    //数据
    private var planId = ""
    /**
     * Both become an empty string when the extra is missing. The date picks which pack to scroll
     * to on the first load.
     */
    private var date = ""

    /**
     * Declared before todayPlanAdapter because property initializers run in order; if it came
     * later, the adapter would receive null. The date parameters shadow the field of the same
     * name.
     */
    private val planAudioListener = object : PlanAudioListener {
        override fun playAudio(audioBean: AudioBean, position: Int, date: String) {
            PlayerNewActivity.goFromPlan(this@TodayPlanDetailNewActivity, planId, audioBean, position, date)
        }

        override fun devicePlay(date: String) {
            // Playing on the device from the list always starts at position 0, whereas the
            // dialog's devicePlay uses the tapped position.
            planTodayDetailViewModel.devicePlayAt(date, 0)
        }

        override fun onShowMore(date: String, position: Int, audioBean: AudioBean) {
            AudioMoreFunDialog.newInstance(audioBean, false).apply {
                setListener(object : AudioMoreFunDialog.OnClickListener {
                    override fun addToPersonalAlbum(audioBean: AudioBean) {
                        HomeActionActivity.navToAddToPersonalAlbum(this@TodayPlanDetailNewActivity, audioBean.audioId)
                    }

                    override fun devicePlay(audioBean: AudioBean) {
                        //设备播放
                        planTodayDetailViewModel.devicePlayAt(date, position)
                    }

                    // Left empty, so deleting and refreshing the collect state from the dialog do
                    // nothing on this screen.
                    override fun onDelete(audioBean: AudioBean) {
                    }

                    override fun refreshCollectState(bean: AudioBean?) {
                    }

                }
                )}.show(supportFragmentManager, AudioMoreFunDialog::class.java.canonicalName)
        }
    }

    private val todayPlanAdapter = PlanDetailRealAdapter(mutableListOf()).apply {
        setAudioListener(planAudioListener)
    }

    private fun navToAlterPlan(bean: PlanDetailBean) {
        HomeActionActivity.navToAlterPlan(this, bean)
    }

    override fun initViewModel(): BaseViewModel? {
        planTodayDetailViewModel = getViewModel(this, PlanTodayDetailNewViewModel::class.java)

        planId = intent.getStringExtra("planId") ?: ""
        date = intent.getStringExtra("date") ?: ""

        planTodayDetailViewModel.setPlanId(planId)
        planTodayDetailViewModel.setDate(date)

        planTodayDetailViewModel.planInfo.observe(this, Observer {
            ViewUtils.show(cl_header)
            ViewUtils.loadImage(iv_avatar, it.planImg)
            tv_planName.text = it.planName
            // Builds two lines of text, e.g. "<repeat days>  <am/pm><start>" then "<start>-<end>
            // 已学3天/共30天".
            tv_timeDetail.text = "${it.repeatDayStr}  ${it.amOrpm}${it.startTime}\n" +
                    "${it.startDate}-${it.endDate}  已学${it.studyCount}天/共${it.totalDay}天"
        })

        planTodayDetailViewModel.planPacks.observe(this, Observer {
            // The adapter data comes from currentPacks, not from the emitted value. The emitted
            // list is used only for its size, to scroll to the last pack: with 3 packs it scrolls
            // to index 2.
            todayPlanAdapter.setNewData(planTodayDetailViewModel.currentPacks.value ?: mutableListOf<MutableList<PlanDetailNewPackBean>>())
            (rv_planList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it.size - 1, 0)
        })

        // An empty adapter means this is the first page, which replaces the data. Later pages are
        // appended instead.
        planTodayDetailViewModel.loadedPacks.observe(this, Observer {
            if (todayPlanAdapter.data.isEmpty()) {
                var index = 0

                // return@run exits only the current pack's scan, so the loop goes on and the last
                // pack with a matching playDate wins. If packs 1 and 3 both match, index becomes
                // 3.
                it.forEachIndexed { i, pack ->
                    run {
                        pack.forEach {
                            if (it.playDate == date) {
                                index = i
                                return@run
                            }
                        }
                    }
                }

                todayPlanAdapter.setNewData(it)
                // An index of 0 needs no scroll. It is also the value when no pack matches.
                if (index > 0) (rv_planList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            } else {
                todayPlanAdapter.addData(it)
            }
        })

        planTodayDetailViewModel.deviceState.observe(this, Observer {
            // Other state values are ignored.
            if (it == 10) {
                PlayerNewActivity.goToDevicePlayer(this@TodayPlanDetailNewActivity)
            }
        })

        planTodayDetailViewModel.alterPlan.observe(this, Observer {
            navToAlterPlan(it)
        })

        planTodayDetailViewModel.loadState.observe(this, Observer {
            // Codes 1 to 3 finish the load-more footer (done, no more data, failed). Code 4 stops
            // the refresh spinner, and code 5 also disables pull-to-refresh. Other codes are
            // ignored.
            when (it) {
                1 -> todayPlanAdapter.loadMoreComplete()
                2 -> todayPlanAdapter.loadMoreEnd(true)
                3 -> todayPlanAdapter.loadMoreFail()
                4 -> swipeRefreshLayout.isRefreshing = false
                5 -> {
                    swipeRefreshLayout.isRefreshing = false
                    swipeRefreshLayout.isEnabled = false
                }
            }
        })
        return planTodayDetailViewModel
    }

    fun initView() {
        ViewUtils.setStatusBarColor(this, this.getColorCompat(R.color.todayPlanViewBg))

        rv_planList.layoutManager = LinearLayoutManager(this)
        // Clears any footers first, so running this again does not stack a second footer.
        todayPlanAdapter.removeAllFooterView()
        todayPlanAdapter.addFooterView(LayoutInflater.from(rv_planList.context).inflate(R.layout.layout_recyclerview_footer_plan_40, rv_planList.parent as ViewGroup, false))
        todayPlanAdapter.setEnableLoadMore(true)

        // Starts with empty data so the first loadedPacks result takes the initial-load branch.
        todayPlanAdapter.setNewData(mutableListOf())

        rv_planList.adapter = todayPlanAdapter
        todayPlanAdapter.setOnLoadMoreListener({
            // The results arrive through loadedPacks and are appended.
            planTodayDetailViewModel.loadMore()
        }, rv_planList)

        swipeRefreshLayout.setOnRefreshListener {
            planTodayDetailViewModel.refresh()
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.liji_material_blue_500)

        iv_edit.setOnClickListener {
            planTodayDetailViewModel.editPlan()
        }

        // Nothing happens before planInfo has a value. Only planType 2 navigates, using sourceId;
        // other types do nothing.
        cl_header.setOnClickListener {
            planTodayDetailViewModel.planInfo.value?.apply {
                when (this.planType) {
                    1 -> {
                    }
                    2 -> {
                        //如果是 2 是官方计划
                        HomeActionActivity.navToOfficialPlanDetail(this@TodayPlanDetailNewActivity, this.sourceId)
                    }
                }
            }
        }

        // Paired with unregisterEvent in onDestroy so onPlayCompleted gets events only while the
        // activity exists.
        registerEvent()

        // Called last, after the adapter, listeners and event registration are in place.
        planTodayDetailViewModel.loadPlan()
    }

    @OnClick(R.id.iv_topBarBack)
    fun onClickView(view: View) {
        if (view.id == R.id.iv_topBarBack) {
            finishView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_today_plan_detail_new)
        localBindView()
        // Must follow setContentView and localBindView because initView reads the synthetic views.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayCompleted(event: DeletePlanEvent) {
        // Finishes this screen only when the deleted plan is the one being shown.
        if (planId == event.planId) {
            finishView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the plan is refreshed on every return to the screen.
        planTodayDetailViewModel.refreshPlan()
        todayPlanAdapter.notifyDataSetChanged()
    }

    companion object {
        fun navTo(context: Context, planId: String, date: String) {
            context.startActivity(Intent(context, TodayPlanDetailNewActivity::class.java).apply {
                // These keys must match the ones read in initViewModel.
                putExtra("planId", planId)
                putExtra("date", date)
            })
        }
    }
}
