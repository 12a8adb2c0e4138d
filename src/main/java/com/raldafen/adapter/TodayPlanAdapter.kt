/*
 * Renders one flat list of a day's listening plans, in which each row's item type picks its
 * layout: a top summary bar, a header per plan, that plan's audio list, and an optional footer.
 * Child-view clicks registered in convert are sent through one handler set up in init. That
 * handler looks up the plan by position and forwards it to an OnAudioClickListener set from
 * outside. Clicks inside a plan's nested audio list go to the same listener, along with the tapped
 * index.
 */
package com.raldafen.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.R
import com.raldafen.core.extend.loadPlanImg
import com.raldafen.core.model.TodayPlanListBean
import java.text.MessageFormat
import java.util.ArrayList

class TodayPlanAdapter(data: List<TodayPlanListBean>) :
    BaseMultiItemQuickAdapter<TodayPlanListBean, BaseViewHolder>(data) {
    /**
     * Stays null until setAudioClickListener is called; every click path checks it first and does
     * nothing while it is null.
     */
    private var audioClickListener: OnAudioClickListener? = null

    /**
     * Every item type that TodayPlanListBean can report needs a layout registered here before any
     * row is bound.
     */
    init {
        addItemType(TodayPlanListBean.TYPE_TOP_BAR, R.layout.item_today_plan_top_bar)
        addItemType(TodayPlanListBean.TYPE_HEADER, R.layout.item_today_plan_header)
        addItemType(TodayPlanListBean.TYPE_CONTENT, R.layout.item_today_plan_content)

        addItemType(TodayPlanListBean.TYPE_FOOTER, R.layout.item_today_plan_footer)
        // Only views passed to addOnClickListener in convert reach this handler, so a new
        // clickable view needs both a registration there and a branch here.
        setOnItemChildClickListener { adapter, view, position ->
            if (audioClickListener != null) {
                when (view.id) {
                    // The footer's "look more", the plan logo and the plan name all open the same
                    // plan detail for the row's planId.
                    R.id.id_lookMore,
                    R.id.iv_logo,//logo
                    R.id.tv_planName//计划名称
                    -> audioClickListener!!.getPlanDetail(this.data[position].planId)  //计划详情

                    R.id.iv_editPlan //编辑计划
                    -> audioClickListener!!.onEditPlan(this.data[position].planId)

                    R.id.iv_playAll, //全部播放
                    R.id.tv_audioCount //全部播放
                    -> {
                        val list = this.data[position].audioList
                        // A plan with a null or empty audio list ignores "play all" rather than
                        // asking the listener to start at index 0 of nothing.
                        if (list == null || list.isEmpty()) {
                            return@setOnItemChildClickListener
                        }
                        // Start index 0 plays the plan from its first audio. The nested list's
                        // item click passes the tapped index instead.
                        audioClickListener!!.onPlayAll(
                            this.data[position].planId,
                            0
                        )

                    }
                    R.id.tv_allPlan //全部计划
                    -> audioClickListener!!.navToPlanList()

                    R.id.tv_devicePlay //下发设备
                    -> {
                        val audioList = this.data[position].audioList
                        // The same empty-list guard as "play all", so no plan is sent to a device
                        // without audio.
                        if (audioList == null || audioList.isEmpty()) {
                            return@setOnItemChildClickListener
                        }
                        audioClickListener!!.onDevicePlayAll(
                            this.data[position].planId
                        )
                    }
                }
            }
        }
    }
    override fun convert(helper: BaseViewHolder, item: TodayPlanListBean) {
        when (item.getItemType()) {
            TodayPlanListBean.TYPE_TOP_BAR -> {//顶部
                val todayPlanInfo = item.todayPlanInfo
                // With no todayPlanInfo the bar keeps its layout defaults and tv_allPlan gets no
                // click registration.
                if (todayPlanInfo != null) {
                    //设置标题
                    val time =
                        String.format("%s %s", todayPlanInfo.today, todayPlanInfo.dayOfWeek)
                    helper.setText(R.id.tv_today, time)
                    //设置数量
                    if (todayPlanInfo.planCount == 0) {//今天没有计划
                        helper.setText(R.id.tv_planCount, "今天没有听读计划哦！")
                    } else {
                        helper.setText(
                            R.id.tv_planCount,
                            MessageFormat.format("今天有{0}个听读计划", todayPlanInfo.planCount)
                        )
                    }
                    helper.addOnClickListener(R.id.tv_allPlan)
                }
            }
            TodayPlanListBean.TYPE_HEADER -> {//每个计划的头部信息
                // The parts are joined without a separator before startTime: planAt "A", startTime
                // "08:00" and endTime "09:00" give "A08:00-09:00".
                helper.setText(R.id.tv_time, item.planAt + item.startTime + "-" + item.endTime)
                helper.setText(R.id.tv_week, "W" + item.planWeek)
                val imgView = helper.getView<ImageView>(R.id.iv_logo)
                imgView.loadPlanImg(item.planImg)
                helper.setText(R.id.tv_planName, item.planName)
                helper.setText(
                    R.id.tv_audioCount,
                    MessageFormat.format("全部播放({0})", item.audioCount.toString())
                )

                helper.addOnClickListener(R.id.iv_editPlan)   //编辑计划
                helper.addOnClickListener(R.id.iv_playAll)   //全部播放
                helper.addOnClickListener(R.id.tv_audioCount)   //全部播放
                helper.addOnClickListener(R.id.tv_devicePlay)   //下发计划
                helper.addOnClickListener(R.id.iv_logo)   //logo
                helper.addOnClickListener(R.id.tv_planName)   //计划名称
            }
            TodayPlanListBean.TYPE_CONTENT -> {
                //设置录音列表
                val rv_call = helper.getView<RecyclerView>(R.id.rv_audioList)
                val context = rv_call.context
                rv_call.isFocusableInTouchMode = false
                // With a footer after it, the list gets a plain white background so it runs into
                // the footer; without one it uses bottom_white_round_bg as the plan's last row.
                if (item.hasFooter) {
                    rv_call.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    rv_call.setBackgroundResource(R.drawable.bottom_white_round_bg)
                }
                // Turning off vertical scrolling makes the outer list handle the scrolling, so the
                // nested list does not take the gesture.
                rv_call.layoutManager = object : LinearLayoutManager(rv_call.context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // A null audio list is replaced by an empty one, so the nested adapter always has
                // a non-null list.
                var data = item.audioList
                if (data == null) {
                    data = ArrayList()
                }
                // A new inner adapter is built on each bind, so a recycled row never shows a
                // previous plan's audio.
                val adapter = TodayPlanAudioAdapter(data)
                adapter.onItemClickListener =
                    BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        if (audioClickListener != null) {
                            // The tapped index within the plan's audio list becomes the start
                            // position for playback.
                            audioClickListener!!.onPlayAll(
                                item.planId, position
                            )
                        }
                    }
                rv_call.adapter = adapter
            }
            TodayPlanListBean.TYPE_FOOTER -> {
                // Registers the footer's link, which the shared click handler sends to plan
                // detail.
                helper.addOnClickListener(R.id.id_lookMore)
            }
        }
    }

    fun getAudioClickListener(): OnAudioClickListener? {
        return audioClickListener
    }

    fun setAudioClickListener(audioClickListener: OnAudioClickListener?) {
        this.audioClickListener = audioClickListener
    }

    /**
     * Callbacks raised by clicks on this list. Each one takes the planId of the clicked row,
     * except navToPlanList.
     */
    interface OnAudioClickListener {
        fun onPlayAll(planId: String, position: Int)
        fun getPlanDetail(planId: String)
        fun onEditPlan(planId: String)
        fun onDevicePlayAll(planId: String)
        fun navToPlanList()
    }
}
