/*
 * Holds one calendar day for a plan view and builds its display strings from year, month and day.
 * The secondary constructor reads these from a Calendar, adds one to its zero-based month and
 * turns the weekday into a character through the companion lookup.
 */
package com.raldafen.core.model

import com.raldafen.core.utils.TimeFormatHolder
import java.util.Calendar

data class PlanDateBean(
    val year: Int,
    val month: Int,
    val day: Int,
    val week: String
) {

    /**
     * Declared outside the primary constructor, so this and isSelected are left out of equals,
     * hashCode and copy.
     */
    var planState = 0

    var isSelected = false

    val dayDetail = "${year}年${TimeFormatHolder.formatTwoDigits(month)}月${TimeFormatHolder.formatTwoDigits(day)}日 周$week"

    val simpleDate: String
        get() = "$year-${TimeFormatHolder.formatTwoDigits(month)}-${TimeFormatHolder.formatTwoDigits(day)}"

    val isToday: Boolean
        get() {
            // Reads the device clock on each access, so the result changes once the date rolls
            // over.
            val todayCalender = Calendar.getInstance()
            val todayYear = todayCalender.get(Calendar.YEAR)
            val todayMonth = todayCalender.get(Calendar.MONTH) + 1
            val todayDay = todayCalender.get(Calendar.DAY_OF_MONTH)
            return year == todayYear && month == todayMonth && day == todayDay
        }

    constructor(calendar: Calendar) : this(
        year = calendar.get(Calendar.YEAR),
        month = calendar.get(Calendar.MONTH) + 1,
        day = calendar.get(Calendar.DAY_OF_MONTH),
        week = getFormatWeek(calendar.get(Calendar.DAY_OF_WEEK))
    )

    override fun toString(): String {
        return "PlanDate(year=$year, month=$month, day=$day, week='$week', dayDetail='$dayDetail', played=$planState, isSelected=$isSelected, isToday=$isToday)"
    }

    companion object {
        /**
         * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to a weekday character; any value outside
         * 1 to 7 yields an empty string.
         */
        fun getFormatWeek(week: Int): String {
            return when (week) {
                1 -> "日"
                2 -> "一"
                3 -> "二"
                4 -> "三"
                5 -> "四"
                6 -> "五"
                7 -> "六"
                else -> ""
            }
        }
    }
}
