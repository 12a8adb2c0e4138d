/*
 * Drives a multi-type list of header rows (type 20), audio-list rows holding a nested list (30),
 * footer rows (40) and two empty-state rows (50, 60) that share one layout. Child views registered
 * with addOnClickListener in convert report their clicks to one item-child listener, which
 * forwards them to the optional audioClickListener. The notify methods change download state on
 * the held beans in place and then refresh only the affected rows, so convert reads the new state
 * when it rebinds.
 */
package com.raldafen.qimeng.adapter

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.PlanClockBean
import com.raldafen.core.model.PlanClockComplBean
import com.raldafen.core.model.TodayPlanListNewBean
import com.raldafen.qimeng.R
import app.core.common.data.user.UserManager
import app.core.common.view.ViewUtils
import e.g.a.j

import java.text.MessageFormat

class ThisDayPlanListAdapter(data: MutableList<TodayPlanListNewBean>) :
    BaseMultiItemQuickAdapter<TodayPlanListNewBean, BaseViewHolder>(data) {

    /**
     * Receives all row actions; while it is null, the child-click listener ignores every click.
     */
    var audioClickListener: OnAudioClickListener? = null

    init {
        addItemType(20, R.layout.item_today_plan_header)
        addItemType(30, R.layout.item_today_plan_content)
        addItemType(40, R.layout.item_today_plan_footer)
        addItemType(50, R.layout.item_today_plan_empty)
        addItemType(60, R.layout.item_today_plan_empty)
        // position indexes data directly. Both play actions return early when that row's audio
        // list is null or empty.
        setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            if (audioClickListener != null) {
                when (view.id) {
                    R.id.iv_playAll, R.id.tv_audioCount//调用播放全部
                    -> {
                        if (this.data[position].audioList.isNullOrEmpty()) {
                            return@setOnItemChildClickListener
                        } else {
                            audioClickListener?.onPlayAll(this.data[position], 0)
                        }
                    }
                    // The footer's look-more, the header logo and the plan name all open the plan
                    // detail by planId.
                    R.id.id_lookMore,// 点击跳转详情
                    R.id.iv_logo,
                    R.id.tv_planName
                    -> {
                        audioClickListener?.getPlanDetail(this.data[position].planId)
                    }
                    R.id.tv_devicePlay//调用设备播放
                    -> {
                        if (this.data[position].audioList.isNullOrEmpty()) {
                            return@setOnItemChildClickListener
                        } else {
                            audioClickListener?.onDevicePlayAll(this.data[position])
                        }
                    }
                    R.id.iv_cal//点击日历
                    -> {
                        audioClickListener?.onClickCalender()
                    }
                    else -> {
                    }
                }
            }

        }
    }

    /**
     * Refreshes every audio-list row so that convert rebuilds its nested list. Header, footer and
     * empty rows are left alone.
     */
    fun notifyPlayingAudio() {
        j.b("进入了: ${data.size}")
        val map = mutableSetOf<Int>()
        data.forEachIndexed { index, todayPlanListNewBean ->
            if (todayPlanListNewBean.itemType == 30) {
                map.add(index)
            }
        }
        map.forEach {
            notifyItemChanged(it)
        }
    }

    fun notifyAudio(bean: PlanClockBean) {
        j.b("进入了: ${data.size}")
//        计划音频下载状态变化
        if (bean.clockType == 1 || bean.clockType == 2) {
            val map = mutableSetOf<Int>()
            data.forEachIndexed { pos, b ->
                if (b.itemType == 30) {
                    b.audioList?.forEach { aud ->
                        if (aud.audioId == bean.audioId) {
                            if (aud.downState != bean.clockType) {
                                aud.downState = bean.clockType
                                map.add(pos)
                            }
                        }
                    }
                }
            }
            map.forEach {
                notifyItemChanged(it)
            }
        }
    }

    fun notifyHeader(bean: PlanClockComplBean) {
        j.b("进入了: ${data.size}")
        val map = mutableSetOf<Int>()
        // Sets downState to 1 on header rows whose palnDataDay equals clockDate and whose planId
        // matches; convert then shows the iv_tag badge. Rows already at 1 are not refreshed again.
        data.forEachIndexed { pos, b ->
            if (b.itemType == 20) {
                if (b.palnDataDay == bean.clockDate) {
                    if (b.planId == bean.planId) {
                        j.b("更新到了：$pos")
                        if (b.downState != 1) {
                            b.downState = 1
                            map.add(pos)
                        }
                    }
                }
            }
        }
        map.forEach {
            notifyItemChanged(it)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TodayPlanListNewBean) {
        when (item.itemType) {
            20 -> {
                helper.setText(R.id.tv_time, item.planAt + item.startTime + "-" + item.endTime)
                helper.setText(R.id.tv_week, "W${item.planWeek}")
                ViewUtils.loadImage(helper.getView(R.id.iv_logo), item.planImg)
                helper.setText(R.id.tv_planName, item.planName)
                // The count is passed as a string, so MessageFormat applies no number grouping:
                // 1200 stays "1200" rather than "1,200".
                helper.setText(R.id.tv_audioCount, MessageFormat.format("全部播放({0})", item.audioCount.toString()))
                helper.addOnClickListener(R.id.iv_playAll)
                helper.addOnClickListener(R.id.tv_audioCount)
                helper.addOnClickListener(R.id.tv_devicePlay)
                helper.addOnClickListener(R.id.iv_logo)
                helper.addOnClickListener(R.id.tv_planName)
                val tag = ViewUtils.findView(helper, R.id.iv_tag)
                if (item.downState == 1) {
                    ViewUtils.show(tag)
                } else {
                    ViewUtils.hide(tag)
                }
                if (item.planType == 2) {
                    ViewUtils.show(ViewUtils.findView(helper, R.id.tv_type))
                } else {
                    ViewUtils.hide(ViewUtils.findView(helper, R.id.tv_type))
                }
                if (item.toDev == 1) {
                    helper.setVisible(R.id.tv_planState, true)
                } else {
                    helper.setVisible(R.id.tv_planState, false)
                }
            }
            30 -> {
                // Each bind creates a fresh TodayPlanAudioAdapter over the item's audio list, or
                // over an empty list when that is null, so download states changed by notifyAudio
                // show after notifyItemChanged.
                with(helper.getView<RecyclerView>(R.id.rv_audioList)) {
                    val mContext = context
                    isFocusableInTouchMode = false
                    // When a footer follows, the list uses a flat white background; otherwise it
                    // uses the bottom_white_round_bg drawable.
                    if (item.hasFooter) {
                        setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                    } else {
                        setBackgroundResource(R.drawable.bottom_white_round_bg)
                    }
                    // Vertical scrolling is turned off so the nested list does not scroll on its
                    // own inside the outer list.
                    layoutManager = object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    val adapter = TodayPlanAudioAdapter(item.audioList ?: mutableListOf())
                    adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Tapping an audio plays this plan's list starting from the tapped
                            // position in the nested list.
                            audioClickListener?.onPlayAll(item, position)
                        }
                    }
                    this.adapter = adapter
                }
            }
            40 -> {
                helper.addOnClickListener(R.id.id_lookMore)
            }
            // Types 60 and 50 differ only in their logged-in text: 60 shows the loading message
            // and 50 the no-plans message. Logged-out users see the login prompt in both.
            60 -> {
                if (!UserManager.isLogin()) {
                    helper.setText(R.id.tv_emptyView, "还没有登录哦")
                } else {
                    helper.setText(R.id.tv_emptyView, "正在加载……")
                }
            }
            50 -> {
                if (!UserManager.isLogin()) {
                    helper.setText(R.id.tv_emptyView, "还没有登录哦")
                } else {
                    helper.setText(R.id.tv_emptyView, "还没有计划哦")
                }
            }
        }
    }
}
