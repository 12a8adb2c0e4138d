/*
 * Builds time-picker dialogs whose selectable range comes from another time string: one picks an
 * end after a given start, and the other picks a start before a given end. Each factory parses the
 * reference "H:M" text and clamps it into the window from 5:00 to 23:59. It then shifts the time
 * by five minutes to keep a gap. Finally it writes the range and a zero-padded initial hour and
 * minute into the inherited properties.
 */
package com.raldafen.dialog.time

class PlanTimeDialog : com.raldafen.dialog.time.TimeDialog() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        //分解开始时间
        private fun parseStartTime(startTime: String): IntArray {
            var startTimeHour = 0
            var startTimeMinute = 0
            try {
                // Empty text keeps 0:0, and if parsing throws, values set before the failure stay;
                // for example, "10" gives 10:0 because split has no second element.
                if (startTime.length > 0) {
                    val split = startTime.split(Regex(":"))
                    startTimeHour = split[0].toInt()
                    startTimeMinute = split[1].toInt()
                } else {
                    startTimeHour = 0
                    startTimeMinute = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (startTimeHour < 5 || startTimeHour > 23 || startTimeMinute < 0 || startTimeMinute > 59) { //早上5点至晚上23点
                startTimeHour = 5
                startTimeMinute = 0
            }
            // After 23:54 there is no room for the five-minute gap, so the start falls back to
            // 5:00; for example, "23:57" ends as 5:05.
            if (startTimeHour == 23 &&  startTimeMinute > 54) {
                startTimeHour = 5
                startTimeMinute = 0
            }
            // Carries minute overflow into the hour: "10:58" becomes 10:63 and then 11:3, and the
            // parts are later joined without zero padding.
            startTimeMinute += 5
            if (startTimeMinute > 59) {
                startTimeHour++
                startTimeMinute -= 60
            }
            return intArrayOf(startTimeHour, startTimeMinute, 23, 59)
        }

        //分解结束时间
        private fun parseEndTime(endTIme: String): IntArray {
            var endTimeHour = 0
            var endTimeMinute = 0
            try {
                if (endTIme.length > 0) {
                    val split = endTIme.split(Regex(":"))
                    endTimeHour = split[0].toInt()
                    endTimeMinute = split[1].toInt()
                } else {
                    endTimeHour = 0
                    endTimeMinute = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (endTimeHour < 5 || endTimeHour > 23 || endTimeMinute < 0 || endTimeMinute > 59) { //早上5点至晚上23点
                endTimeHour = 23
                endTimeMinute = 59
            }
            // Before 5:05 there is no earlier slot, so the end falls back to 23:59, which gives
            // 23:54 after the shift.
            if (endTimeHour == 5 &&  endTimeMinute < 5) {
                endTimeHour = 23
                endTimeMinute = 59
            }
            // Borrows an hour when the minute goes below zero: "12:02" becomes 12:-3 and then
            // 11:57, so the returned range is 5:0 to 11:57.
            endTimeMinute -= 5
            if (endTimeMinute < 0) {
                endTimeHour--
                endTimeMinute += 60
            }
            return intArrayOf(5, 0, endTimeHour, endTimeMinute)
        }

        /**
         * Unlike the parsers, this applies no range check: empty or unparsable input gives "0"
         * parts, and a partial parse keeps whatever it read.
         */
        private fun splitTime(initHour:String):Array<String> {
            var hour = 0
            var minute = 0
            try {
                if (initHour.length > 0) {
                    val split = initHour.split(Regex(":"))
                    hour = split[0].toInt()
                    minute = split[1].toInt()
                } else {
                    hour = 0
                    minute = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return arrayOf(hour.toString(),minute.toString())
        }

        fun newInstanceToEndTime(startTime:String,initTime:String):com.raldafen.dialog.time.PlanTimeDialog{
            val planTimeDialog = com.raldafen.dialog.time.PlanTimeDialog()
            val parseStartTime = parseStartTime(startTime)
            planTimeDialog.startTime = parseStartTime[0].toString() + ":" + parseStartTime[1]
            planTimeDialog.endTime = parseStartTime[2].toString() + ":" + parseStartTime[3]
            val splitTime = splitTime(initTime)
            // Zero-pads each part for display, so an initTime of "8:5" gives "08" and "05".
            planTimeDialog.initHour = String.format("%02d", splitTime[0].toInt())
            planTimeDialog.initMinute = String.format("%02d", splitTime[1].toInt())
            return planTimeDialog
        }

        fun newInstanceToStartTime(endTIme:String,initTime:String):com.raldafen.dialog.time.PlanTimeDialog{
            val planTimeDialog = com.raldafen.dialog.time.PlanTimeDialog()
            val parseEndTime = parseEndTime(endTIme)
            planTimeDialog.startTime = parseEndTime[0].toString() + ":" + parseEndTime[1]
            planTimeDialog.endTime = parseEndTime[2].toString() + ":" + parseEndTime[3]
            val splitTime = splitTime(initTime)
            planTimeDialog.initHour = String.format("%02d", splitTime[0].toInt())
            planTimeDialog.initMinute = String.format("%02d", splitTime[1].toInt())
            return planTimeDialog
        }
    }
}
