/*
 * Shows a bottom dialog with two non-cyclic wheels for picking an hour and minute inside the
 * window set by startTime and endTime. Callers set the bounds, initial values and listener before
 * the view is created. onViewCreated then fills hourList from the hour bounds and minuteList for
 * the preselected hour. Each hour change rebuilds minuteList through getMinuteRange, so the first
 * and last hours are clipped to the boundary minutes, and confirming reports both selections as
 * integers.
 */
package com.raldafen.qimeng.dialog.time

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.OnClick
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.raldafen.qimeng.R
import com.raldafen.qimeng.dialog.base.BaseDialogBottomFragment

/**
 * 时分选择对话框
 */
class TimeDialog : BaseDialogBottomFragment() {

    companion object {
        private val defaultHourRange = buildZeroPaddedRange(5, 23)
        private val fullMinuteRange = buildZeroPaddedRange(0, 59)

        /**
         * Returns zero-padded texts from first to last inclusive, e.g. (5, 7) gives "05", "06",
         * "07", and first greater than last gives an empty list. The break at last stops the
         * increment before it could overflow when last is Int.MAX_VALUE.
         */
        private fun buildZeroPaddedRange(first: Int, last: Int): MutableList<String> {
            val result = mutableListOf<String>()
            var value = first

            while (value <= last) {
                result.add(String.format("%02d", value))

                if (value == last) {
                    break
                }

                value++
            }

            return result
        }
    }

    /**
     * 时间选择监听器
     */
    var onSelectTimeListener: OnSelectTimeListener? = null

    /** 最小时、最小分 */
    private var startHour: Int = 5
    private var startMinute: Int = 0
    /** 最大时、最大分 */
    private var endHour: Int = 23
    private var endMinute: Int = 59

    /**
     * 最小时分
     */
    var startTime: String = "05:00"
        set(value) {
            // Both parts are parsed before any field is written, so input such as "5" or "ab:cd"
            // is logged and leaves the previous bounds intact; parts after the second are ignored.
            try {
                val times = value.split(":".toRegex())
                val hour = times[0].toInt()
                val minute = times[1].toInt()
                startHour = hour
                startMinute = minute
                field = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * 最大时分
     */
    var endTime: String = "23:59"
        set(value) {
            // Same all-or-nothing parsing as startTime; the end bound is not checked against the
            // start.
            try {
                val times = value.split(":".toRegex())
                val hour = times[0].toInt()
                val minute = times[1].toInt()
                endHour = hour
                endMinute = minute
                field = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /** 初始化时 */
    var initHour = ""
    /** 初始化分 */
    var initMinute = ""

    @BindView(R.id.wheelViewHour)
    lateinit var wheelViewHour: WheelView
    @BindView(R.id.wheelViewMinute)
    lateinit var wheelViewMinute: WheelView

    /**
     * Backing lists for the wheel adapters; minuteList is changed in place whenever the hour
     * changes.
     */
    private val hourList = ArrayList<String>()
    private val minuteList = ArrayList<String>()

    @OnClick(R.id.tv_cancel, R.id.tv_sure)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> dismiss()
            R.id.tv_sure -> {
                // Entries are zero-padded texts, so "05" is reported as 5.
                onSelectTimeListener?.onSelect(hourList[wheelViewHour.currentItem].toInt(),
                        minuteList[wheelViewMinute.currentItem].toInt())
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_time_loop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBindView(view)
        wheelViewHour.setCyclic(false)
        wheelViewHour.setTextColorCenter(Color.BLACK)
        wheelViewHour.setTextSize(18f)
        wheelViewMinute.setCyclic(false)
        wheelViewMinute.setTextColorCenter(Color.BLACK)
        wheelViewMinute.setTextSize(18f)
        // 数据
        hourList.clear()
        hourList.addAll(buildZeroPaddedRange(startHour, endHour))
        // initHour must match the padded text, e.g. "08" rather than "8"; no match falls back to
        // the first hour.
        var hourCurrent = hourList.indexOf(initHour)
        if (hourCurrent < 0) hourCurrent = 0
        wheelViewHour.setCurrentItem(hourCurrent)

        minuteList.clear()
        // minuteList is cleared first because getMinuteRange appends boundary minutes to it
        // directly.
        if (!hourList.isEmpty()) {
            // 分钟范围与选中的时保持一致
            minuteList.addAll(getMinuteRange(hourCurrent))
        }
        var minuteCurrent = minuteList.indexOf(initMinute)
        if (minuteCurrent < 0) minuteCurrent = 0
        wheelViewMinute.setCurrentItem(minuteCurrent)
        // 时选择事件
        wheelViewHour.adapter = ArrayWheelAdapter(hourList)
        wheelViewHour.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                // The minute text is read before the list is cleared so it can be kept if the new
                // hour still offers it; e.g. moving from "06" at "10" to the first hour with start
                // 05:30 finds no "10" and falls back to index 0, "30".
                val minuteItem = minuteList[wheelViewMinute.currentItem]
                minuteList.clear()
                minuteList.addAll(getMinuteRange(index))
                // A new adapter is assigned so the wheel picks up the changed item count.
                wheelViewMinute.adapter = ArrayWheelAdapter(minuteList)
                var minuteCurrent = minuteList.indexOf(minuteItem)
                if (minuteCurrent < 0) minuteCurrent = 0
                wheelViewMinute.setCurrentItem(minuteCurrent)
            }
        })

        // 分 选择事件，无需处理
        wheelViewMinute.adapter = ArrayWheelAdapter(minuteList)
        wheelViewMinute.setOnItemSelectedListener { }
    }

    /**
     * 边界时的分钟直接加入 minuteList 并返回空列表，中间的时返回完整分钟列表
     */
    private fun getMinuteRange(hourIndex: Int): List<String> {
        // With bounds 05:30 to 23:15, hour index 0 yields 30–59, the last index yields 00–15, and
        // every other hour yields 00–59 through the caller's addAll.
        if (hourList.isEmpty()) {
            return emptyList()
        }

        // 当时时只有1个
        val minutes = ArrayList<String>()
        // A one-hour window uses both boundary minutes, e.g. 08:10 to 08:20 gives 10–20.
        if (hourList.size == 1) {
            minuteList.addAll(buildZeroPaddedRange(startMinute, endMinute))
            return minutes
        }

        // 最小时
        if (hourIndex == 0) {
            minuteList.addAll(buildZeroPaddedRange(startMinute, 59))
            return minutes
        } else if (hourIndex == hourList.size - 1) {// 最大时
            minuteList.addAll(buildZeroPaddedRange(0, endMinute))
            return minutes
        }
        // 在最小时跟最大时之间
        return fullMinuteRange
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnSelectTimeListener {
        fun onSelect(hour: Int, minute: Int)
    }

    /**
     * Holds the given list without copying, so later changes to that list show through the
     * adapter.
     */
    private class ArrayWheelAdapter(val dataList: List<String>) : WheelAdapter<String> {
        override fun getItemsCount(): Int = dataList.size

        override fun indexOf(o: String): Int {
            return dataList.indexOf(o)
        }

        override fun getItem(index: Int): String {
            return dataList[index]
        }
    }
}
