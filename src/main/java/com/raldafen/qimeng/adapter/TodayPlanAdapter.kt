/*
 * Shows today's plans as one flat list of four row kinds, chosen by each TodayPlanListBean's
 * itemType: a top bar with the date and plan count, a plan header, a block holding that plan's
 * audio list, and a footer. convert binds each kind and registers which child views are clickable.
 * The single child-click listener set in init then maps those view ids to calls on
 * audioClickListener, using the clicked row's planId. Audio rows inside a content block are bound
 * by a nested TodayPlanAudioAdapter, whose item clicks also go to audioClickListener. While
 * audioClickListener is null, clicks do nothing.
 */
package com.raldafen.qimeng.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raldafen.core.model.TodayPlanListBean
import com.raldafen.qimeng.R
import core.common.view.ext.findView
import core.common.view.ext.hide
import core.common.view.ext.loadRoundImage
import core.common.view.ext.visible
import java.text.MessageFormat

class TodayPlanAdapter(data: List<TodayPlanListBean>) :
    BaseMultiItemQuickAdapter<TodayPlanListBean, BaseViewHolder>(data) {

    /**
     * Read at click time, so it may be assigned after the adapter is built.
     */
    var audioClickListener: OnAudioClickListener? = null

    init {
        // The numeric types registered here must match the itemType values in the data and the
        // cases handled in convert.
        addItemType(
            10,
            R.layout.item_today_plan_top_bar
        )
        addItemType(
            20,
            R.layout.item_today_plan_header
        )
        addItemType(
            30,
            R.layout.item_today_plan_content
        )
        addItemType(
            40,
            R.layout.item_today_plan_footer
        )
        // Fires only for views passed to addOnClickListener in convert, and position indexes
        // this.data directly.
        setOnItemChildClickListener { adapter, view, position ->
            audioClickListener?.let {
                when (view.id) {
                    R.id.iv_playAll, R.id.tv_audioCount -> {
                        // Play-all starts the plan at index 0 and is ignored when the row's audio
                        // list is null or empty.
                        val audioList = this.data[position].audioList ?: return@let
                        if (audioList.isEmpty()) return@setOnItemChildClickListener
                        it.playAudioAt(this.data[position].planId, 0)
                    }
                    // These ids are registered on header and footer rows, and each opens the
                    // detail for that row's planId.
                    R.id.id_lookMore, R.id.iv_logo, R.id.tv_planName -> {
                        it.getPlanDetail(this.data[position].planId)
                    }
                    R.id.tv_allPlan -> it.navToPlanList()
                    // Device play uses the same null-or-empty guard as play-all.
                    R.id.tv_devicePlay -> {
                        val audioList = this.data[position].audioList ?: return@let
                        if (audioList.isEmpty()) return@setOnItemChildClickListener
                        it.playOnDevice(this.data[position].planId)
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: TodayPlanListBean) {
        when(item.itemType) {
            //头部
            10 -> {
                item.todayPlanInfo?.let {
                    // Joins today and dayOfWeek with a single space.
                    val dateStr = String.format("%s %s", it.today, it.dayOfWeek)
                    helper.setText(R.id.tv_today, dateStr)
                    // A zero count gets a fixed message; other counts go through MessageFormat,
                    // which groups digits, so 1234 would read 1,234.
                    if (it.planCount == 0) {
                        helper.setText(R.id.tv_planCount, "今天没有听读计划哦！")
                    } else {
                        helper.setText(
                            R.id.tv_planCount,
                            MessageFormat.format("今天有{0}个听读计划", it.planCount)
                        )
                    }
                    helper.addOnClickListener(R.id.tv_allPlan)
                }
            }
            20 -> {
                // No separator is put between planAt and startTime, so the start-end range is
                // appended directly to planAt.
                helper.setText(R.id.tv_time, item.planAt + item.startTime + "-" + item.endTime)
                helper.setText(R.id.tv_week, "W" + item.planWeek)
                helper.getView<ImageView>(R.id.iv_logo).loadRoundImage(item.planImg)
                helper.setText(R.id.tv_planName, item.planName)
                // audioCount is passed as a string, so MessageFormat inserts it without number
                // formatting.
                helper.setText(
                    R.id.tv_audioCount,
                    MessageFormat.format("全部播放({0})", item.audioCount.toString())
                )
                helper.addOnClickListener(R.id.iv_playAll)
                helper.addOnClickListener(R.id.tv_audioCount)
                helper.addOnClickListener(R.id.tv_devicePlay)
                helper.addOnClickListener(R.id.iv_logo)
                helper.addOnClickListener(R.id.tv_planName)

                // The tag shows only when downState is 1, and the type label only when planType is
                // 2.
                helper.findView(R.id.iv_tag).run {
                    if (item.downState == 1) {
                        visible()
                    } else {
                        hide()
                    }
                }

                if (item.planType == 2) {
                    helper.findView(R.id.tv_type).visible()
                } else {
                    helper.findView(R.id.tv_type).hide()
                }
            }
            30 -> {
                val rvAudioList: RecyclerView = helper.getView(R.id.rv_audioList)
                val context = rvAudioList.context
                rvAudioList.isFocusableInTouchMode = false
                // With a footer below it, the list gets a plain white background; without one, it
                // uses bottom_white_round_bg as the end of the block.
                if (item.hasFooter) {
                    rvAudioList.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    rvAudioList.setBackgroundResource(R.drawable.bottom_white_round_bg)
                }
                // Vertical scrolling is turned off so that the outer list does the scrolling; a
                // new layout manager and adapter are built on every bind.
                rvAudioList.layoutManager =
                    object : LinearLayoutManager(rvAudioList.context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                // A null audioList binds as empty, and a tapped row passes its nested position as
                // the index to playAudioAt.
                val adapter = TodayPlanAudioAdapter(item.audioList ?: arrayListOf())
                adapter.setOnItemClickListener { _, _, position ->
                    audioClickListener?.playAudioAt(item.planId, position)
                }
                rvAudioList.adapter = adapter
            }
            40 -> {
                helper.addOnClickListener(R.id.id_lookMore)
            }
        }
    }

    /**
     * Callbacks the host implements, and every method except navToPlanList takes the planId of the
     * row the event came from.
     */
    interface OnAudioClickListener {
        fun playPlan(planId: String)
        fun playAudioAt(planId: String, index: Int)
        fun playOnDevice(planId: String)
        fun getPlanDetail(planId: String)
        fun navToPlanList()
    }

}
