/*
 * Builds display text. It joins lists with a separator and wraps Html.fromHtml across SDK levels.
 * It also renders weekday numbers 1–7 as Chinese labels. The string overload of
 * getFormatRepeatDays parses comma-separated numbers and delegates to the list overload. That
 * overload checks for all seven days first, then for Monday to Friday, and otherwise maps each day
 * through getWeekText and joins the labels with appendString using a space.
 */
package com.raldafen.core.utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils

class StringUtils {

    companion object {

        /**
         * 将整型集合拼接成字符串，与逗号拼接 [1,2,3] -> "1,2,3"
         */
        fun appendIntString(integerList: List<Int>, separator: String = ","): String {
            // Each number is converted to decimal text and passed to appendString, so an empty
            // list gives "".
            val stringList=ArrayList<String>()
            for (integer in integerList) {
                stringList.add(integer.toInt().toString())
            }
            return appendString(stringList, separator)
        }

        /**
         * 将字符串集合拼接成字符串，与传入的拼接符拼接 ["1","2","3"] -> "1,2,3" 或者 传入 - 作为拼接符 ["1","2","3"] -> "1-2-3"
         */
        fun appendString(stringList: List<String>, separator: String = ","): String {
            if (stringList.isEmpty())
                return ""
            //与拼接符拼接 ["1","2","3"] -> "1,2,3"
            val stringBuilder = StringBuilder()
            for (i in stringList.indices) {
                // The separator follows every element except the last, so ["1","2"] with "-" gives
                // "1-2" with no trailing separator.
                if (i != stringList.size - 1) {
                    stringBuilder.append(stringList[i]).append(separator)
                } else {
                    stringBuilder.append(stringList[i])
                }
            }
            return stringBuilder.toString()
        }

        /**
         * 根据一周重复天数返回对应文字描述 "1,2,3" -> 周一 周二 周三
         */
        fun getFormatRepeatDays(repeatDays: String): String {
            if (TextUtils.isEmpty(repeatDays))
                return ""
            // dropLastWhile removes only trailing empty pieces, so "1,2," yields ["1","2"]. An
            // empty piece in the middle, as in "1,,2", stays and fails toInt below.
            val string: Array<String> = repeatDays.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val repeatList= ArrayList<Int>()
            for (str in string) {
                try {
                    // Non-numeric pieces are logged and skipped instead of aborting, so "1,a,3"
                    // behaves like [1, 3].
                    repeatList.add(str.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return getFormatRepeatDays(repeatList)
        }


        @SuppressLint("ObsoleteSdkInt")
        fun getHtml(s: String): Spanned {
            // From API 24 the two-argument overload with legacy mode is used; older versions use
            // the one-argument form.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(s)
            }
        }
        /**
         * 根据一周重复天数返回对应文字描述 [1,2,3] -> 周一 周二 周三
         */
        fun getFormatRepeatDays(repeatDayList: List<Int>?): String {
            if (repeatDayList.isNullOrEmpty())
                return ""
            // The list is copied because removeAll below mutates it and must not touch the
            // caller's list.
            val formatRepeatDays = ArrayList<Int>(repeatDayList);
            //符合每天
            if (formatRepeatDays.containsAll(listOf(1, 2, 3, 4, 5, 6, 7))) {
                //周一 - 周日 每天
                return "每天"
            } else if (formatRepeatDays.containsAll(listOf(1, 2, 3, 4, 5))) {
                // removeAll drops every occurrence of 1–5, leaving only the weekend extras. For
                // example, [1,2,3,4,5,7] gives "周一至周五 周日", and [5,4,3,2,1,6] gives "周一至周五 周六".
                formatRepeatDays.removeAll(listOf(1, 2, 3, 4, 5))
                val stringBuilder = StringBuilder()
                stringBuilder.append("周一至周五")
                if (formatRepeatDays.contains(6)) {
                    stringBuilder.append(" ").append(getWeekText(6))
                }
                if (formatRepeatDays.contains(7)) {
                    stringBuilder.append(" ").append(getWeekText(7))
                }
                return stringBuilder.toString()
            } else {
                //周一 周二 周五
                val stringList = ArrayList<String>(formatRepeatDays.size)
                // Input order is kept, so [5,1] gives "周五 周一". A value outside 1–7 contributes an
                // empty label between the spaces.
                for (i in formatRepeatDays.indices) {
                    stringList.add(getWeekText(formatRepeatDays[i]))
                }
                return appendString(stringList, " ")
            }
        }

        private fun getWeekText(weekDay: Int): String {
            var weekStr: String? = null
            when (weekDay) {
                1 -> weekStr = "一"
                2 -> weekStr = "二"
                3 -> weekStr = "三"
                4 -> weekStr = "四"
                5 -> weekStr = "五"
                6 -> weekStr = "六"
                7 -> weekStr = "日"
                else -> {
                }
            }
            // weekStr stays null for any value outside 1–7, and TextUtils.isEmpty treats null as
            // empty, so the result is "".
            return if (!TextUtils.isEmpty(weekStr)) "周$weekStr" else ""
        }
    }
}
