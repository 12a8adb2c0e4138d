/*
 * Formats times and dates for display: zero-padded durations, "today"/"yesterday" labels, age or
 * pregnancy progress from a yyyy-MM-dd date, and minute arithmetic on an hour/minute pair. isToday
 * and isYesterday compare Calendar values truncated to midnight through clearFields. toSimpleDay
 * tries those two checks in order before falling back to MM-dd. formatBirthday uses daysBetween in
 * its unborn branch and month-by-month stepping in its born branch.
 */
package com.raldafen.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatHolder {

    /**
     * 将数字补齐为两位的格式，比如 5 -> 05
     */
    private fun padTwoDigits(time: Long): String {
        // Only one-character text is padded: 5 gives "05", 12 stays "12", and -5 is already two
        // characters so it stays "-5".
        return (if(time.toString().length < 2) ("0$time") else (time.toString()))
    }

    fun formatTwoDigits(time: Int): String = padTwoDigits(time.toLong())

    /**
     * 将秒为单位的时间转化成时分秒 比如 3600 -> 01:00:00
     *
     *
     * 一般用于展示播放已播放时间和音频总时长
     *
     * @param time 单位为秒
     */
    fun formatAudioTime(time: Long): String {
        // Under a minute only seconds are shown, so 45 gives "00:45". Under an hour the format is
        // mm:ss, so 125 gives "02:05".
        if (time < 60) {
            return "00:" + padTwoDigits(time)
        }
        // From 3600 on, the format is hh:mm:ss. For 3725, the hours are 3725/3600 = 1, the minutes
        // are (3725/60)%60 = 2 and the seconds are 3725%60 = 5, giving "01:02:05".
        return if (time < 60 * 60) {
            (padTwoDigits(time / 60) + ":"
                    + padTwoDigits(time % 60))
        } else {
            (padTwoDigits(time / 60 / 60) + ":"
                    + padTwoDigits(time / 60 % 60) + ":"
                    + padTwoDigits(time % 60))
        }
    }

    /**
     * 根据出生年月日计算孕期或年龄
     */
    fun formatBirthday(birthday: String, born: Boolean): String {
        try {
            val out = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val date = out.parse(birthday)
            val nowDate = Calendar.getInstance()
            // Hour, minute and second are reset so today compares by day with the parsed date,
            // which is at local midnight.
            nowDate.set(
                    nowDate[Calendar.YEAR],
                    nowDate[Calendar.MONTH],  /*标识为当月的第几天*/
                    nowDate[Calendar.DATE],
                    0, 0, 0
            )
            if (!born) { //未出生
                //起始时间
                val realBirthday = Calendar.getInstance()
                realBirthday.time = date //出生年月日的日期
                // The start date is set 279 days before the given date. If today is earlier than
                // that start, the result is "".
                realBirthday.add(Calendar.DAY_OF_YEAR, -279)
                if (nowDate.time.time < realBirthday.time.time) { //今天早于起始日期 不显示
                    return ""
                }
                // The count is inclusive, so the start date itself is day 1. Twenty days after the
                // start gives day 21, and 21/7 = 3 with remainder 0 gives "孕3周".
                val day: Int = daysBetween(realBirthday.time, nowDate.time) + 1 //孕期天数
                return if (day < 7) { //比如 孕1天
                    "孕$day" + "天"
                } else { //比如 孕3周6天
                    val weeks = day / 7
                    val days = day % 7
                    if (days == 0) {
                        "孕$weeks" + "周"
                    } else {
                        "孕$weeks" + "周" + "$days" + "天"
                    }
                }
            } else { //已出生
                if (nowDate.time.time < date.time) { //今天早于出生日期 不显示
                    return ""
                }
                var i = 0
                // Each pass moves today back one month. The first pass that lands before the birth
                // date means i - 1 full months have passed. For a birth 13 months and 25 days ago,
                // pass 14 lands before it, so months = 13 and the result is "1岁1个月".
                while (i <= 300) { //最多计算300个月
                    i++
                    nowDate.add(Calendar.MONTH, -1)
                    if (nowDate.time.time < date.time) {
                        // 未满i个月，实际已满i - 1个月
                        val months = i - 1
                        val year = months / 12
                        val month = months % 12
                        return if (year == 0) {
                            if (month == 0) "还没满月哦" else "${month}个月"
                        } else {
                            "$year" + "岁" + if (month == 0) "" else "$month" + "个月"
                        }
                    } else if (nowDate.time.time == date.time) {
                        // Landing exactly on the birth date means i full months. Today exactly 12
                        // months after birth gives year 1 and month 0, which is "1岁".
                        val year = i / 12
                        val month = i % 12
                        return if (year == 0) {
                            "$month" + "个月"
                        } else {
                            "$year" + "岁" + if (month == 0) "" else "$month" + "个月"
                        }
                    }
                }
            }
            // This is reached when 301 passes never reach the birth date.
            return ""
        } catch (e: Exception) {
            // A date text that cannot be parsed as yyyy-MM-dd, or any other exception, yields an
            // empty string.
            e.printStackTrace()
            return ""
        }
    }

    fun isToday(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        // Only the time-of-day fields are zeroed, so any two instants on the same local date
        // reduce to the same midnight value.
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
        val todayMillis = calendar.timeInMillis
        calendar.timeInMillis = time
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
        return todayMillis == calendar.timeInMillis
    }

    fun isYesterday(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
        // Calendar.add moves back across month and year boundaries, so on the first of a month
        // yesterday is the last day of the previous month.
        calendar.add(Calendar.DATE, -1)
        val yesterdayMillis = calendar.timeInMillis
        calendar.timeInMillis = time
        clearFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
        return yesterdayMillis == calendar.timeInMillis
    }

    /**
     * 今天、昨天，其余显示为 MM-dd
     */
    fun toSimpleDay(time: Long): String {
        if (isToday(time)) {
            return "今天"
        }
        return if (isYesterday(time)) {
            "昨天"
        } else {
            SimpleDateFormat("MM-dd", Locale.CHINA).format(Date(time))
        }
    }

    /**
     * 将日历中指定的字段置为0
     */
    private fun clearFields(calendar: Calendar, vararg fields: Int) {
        for (field in fields) {
            calendar.set(field, 0)
        }
    }

    /**
     * 两个日期之间相差的天数
     */
    private fun daysBetween(startDate: Date, endDate: Date): Int {
        // Integer division by 86,400,000 ms per day drops any partial day: 1.9 days counts as 1.
        return ((endDate.time - startDate.time) / 86400000).toInt()
    }

    /**
     * Moves the minute past 59 or below 0 by one hour. For example, 10:50 plus 15 gives [11, 5],
     * and 10:05 minus 10 gives [9, 55].
     */
    fun timePius(hour: Int, minute: Int, plusMinute: Int): IntArray {
        var nextHour = hour
        var nextMinute = minute + plusMinute
        if (nextMinute > 59) {
            nextMinute -= 60
            nextHour++
        } else if (nextMinute < 0) {
            nextHour--
            nextMinute += 60
        }
        return intArrayOf(nextHour, nextMinute)
    }

}
