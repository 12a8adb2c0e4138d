/*
 * Bottom-sheet dialog with two wheels for picking an hour and minute inside a configurable
 * start–end window. startTime and endTime parse into the private bounds, which onViewCreated reads
 * to fill hourItems and the first minuteItems, so they must be set before the view is created.
 * Changing the hour rebuilds minuteItems through listMinute and keeps the previous minute when the
 * new hour still offers it. The confirm button turns the two selected strings back into ints for
 * OnSelectTimeListener.
 */
package com.raldafen.dialog.time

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
import com.raldafen.R
import com.raldafen.dialog.base.BaseDialogBottomFragment

open class TimeDialog : BaseDialogBottomFragment() {

    @BindView(R.id.wheelViewHour)
    lateinit var wheelViewHour: WheelView
    @BindView(R.id.wheelViewMinute)
    lateinit var wheelViewMinute: WheelView

    var onSelectTimeListener: OnSelectTimeListener? = null

    /**
     * Parsed bounds of the allowed window, inclusive at both ends.
     */
    private var startHour = 5
    private var startMinute = 0
    private var endHour = 23
    private var endMinute = 59

    var startTime:String = "05:00"
    set(value) {
        // Input like "08:30" sets hour 8 and minute 30; a value without a colon or with
        // non-numeric parts throws, is logged, and leaves the previous bounds and text unchanged.
        try {
            val split: List<String> = value.split(Regex(":"))
            val hour = split[0].toInt()
            val minute = split[1].toInt()
            startHour = hour
            startMinute = minute
            field = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    var endTime:String = "23:59"
    set(value) {
        try {
            val split = value.split(Regex(":"))
            val hour = split[0].toInt()
            val minute = split[1].toInt()
            endHour = hour
            endMinute = minute
            field = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var initHour: String = ""
    var initMinute: String = ""
    /**
     * Zero-padded strings shown on each wheel; a wheel index maps directly into these lists, and
     * minuteItems is cleared and refilled in place on every hour change.
     */
    private val hourItems:MutableList<String> = ArrayList()
    private val minuteItems:MutableList<String> = ArrayList()

    companion object {
        // minuteOptions holds the full 00–59 list returned for middle hours; callers copy it with
        // addAll rather than change it.
        private val hourOptions: MutableList<String> = mutableListOf()
        private val minuteOptions: MutableList<String> = mutableListOf()

        // Pads each value to two digits, so formatRange(5, 7) gives "05", "06", "07"; a start
        // greater than end yields an empty list.
        private fun formatRange(start: Int, end: Int): List<String> {
            return mutableListOf<String>().apply {
                for (i in start..end) {
                    this.add(String.format("%02d", i))
                }
            }
        }
        init {
            hourOptions.addAll(formatRange(5, 23))
            minuteOptions.addAll(formatRange(0, 59))
        }
    }

    // 边界小时直接写入 minuteItems，并返回空列表
    private fun listMinute(hourIndex: Int): List<String> {
        if (hourItems.isEmpty()) {
            return emptyList()
        }

        // len(hours) == 1
        // 只有一个小时：起始分钟到结束分钟
        if (hourItems.size == 1) {
            // A window such as 08:10–08:40 has one hour, so both bounds apply: "10" to "40".
            minuteItems.addAll(formatRange(startMinute, endMinute))
            return mutableListOf<String>()
        }

        // 起始小时：从起始分钟开始
        if (hourIndex == 0) {
            minuteItems.addAll(formatRange(startMinute, 59))
            return mutableListOf<String>()
        }

        // 结束小时：到结束分钟为止
        if (hourIndex == hourItems.size - 1) {
            minuteItems.addAll(formatRange(0, endMinute))
            return mutableListOf<String>()
        }

        // 中间小时：全部分钟
        return minuteOptions
    }

    @OnClick(R.id.tv_cancel, R.id.tv_sure)
    fun onClickView(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_sure -> {
                if (onSelectTimeListener != null) {
                    // Wheel positions index straight into the current string lists, from which the
                    // numeric values are read back.
                    val hour = hourItems[wheelViewHour.currentItem].toInt()
                    val minute = minuteItems[wheelViewMinute.currentItem].toInt()
                    onSelectTimeListener?.onSelect(hour, minute)
                }
                dismiss()
            }
        }
    }

    fun interface OnSelectTimeListener{
        fun onSelect(hour: Int, minute: Int)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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

        hourItems.clear()
        hourItems.addAll(formatRange(startHour, endHour))
        // initHour must match the padded form, e.g. "09" not "9"; no match falls back to the first
        // hour.
        var hourIndex = hourItems.indexOf(initHour)
        if (hourIndex < 0) {
            hourIndex = 0
        }
        wheelViewHour.currentItem = hourIndex

        minuteItems.clear()
        if (hourItems.isNotEmpty()) {
            // 只有起始小时从起始分钟开始
            val fromMinute = if (hourIndex == 0) startMinute else 0
            if (hourItems[hourIndex].toInt() == endHour) {
                minuteItems.addAll(formatRange(fromMinute, endMinute))
            } else {
                minuteItems.addAll(formatRange(fromMinute, 59))
            }
        }
        var minuteIndex = minuteItems.indexOf(initMinute)
        if (minuteIndex < 0) {
            minuteIndex = 0
        }
        wheelViewMinute.currentItem = minuteIndex

        wheelViewHour.adapter = WheelTextAdapter(hourItems)
        wheelViewHour.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(index: Int) {
                // Read before the clear below, since afterwards the current index no longer points
                // at the old minute.
                val currMinItem = minuteItems[wheelViewMinute.currentItem]
                minuteItems.clear()
                minuteItems.addAll(listMinute(index))
                wheelViewMinute.adapter = WheelTextAdapter(minuteItems)
                // Keeps the previous minute when the new hour offers it; with window 08:30–20:15,
                // "10" chosen on a middle hour is missing at hour 08, so index 0, "30", is
                // selected.
                var idx = minuteItems.indexOf(currMinItem)
                if (idx < 0) {
                    idx = 0
                }
                wheelViewMinute.currentItem = idx
            }
        })

        wheelViewMinute.adapter = WheelTextAdapter(minuteItems)
        wheelViewMinute.setOnItemSelectedListener(EmptyItemSelectedListener.instance)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private class WheelTextAdapter(dataList: List<String>) : WheelAdapter<String> {
        /**
         * Keeps the list passed in, not a copy, so later changes to that list show through this
         * adapter.
         */
        val items:List<String> = dataList
            get() = field

        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): String {
            return items[index]
        }

        override fun indexOf(o: String): Int {
            return items.indexOf(o)
        }
    }
}
