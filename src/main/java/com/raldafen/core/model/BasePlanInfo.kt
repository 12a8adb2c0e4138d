/*
 * Holds a plan's settings as mutable fields and turns them into display text: Chinese labels for
 * auto-play and play mode, and a formatted repeat-day string. Repeat days are kept twice, as the
 * comma-separated repeatDays string and as the repeatDayList integers. Setting the list rewrites
 * the string, and initRepeatDayList parses the string back into the list. Call initRepeatDayList
 * after repeatDays is filled so that repeatDaysTip has a list to format.
 */
package com.raldafen.core.model

import android.text.TextUtils
import com.raldafen.core.cache.DeviceCache
import com.raldafen.core.utils.StringUtils

open class BasePlanInfo {
    var planId: String = ""
    /**
     * The default is read from DeviceCache once, when the object is constructed.
     */
    var mac: String = DeviceCache.defaultDeviceMac
    var planName: String = ""
    var planType: Int = 0
    var planImg: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var repeatDays: String = ""
    var playMode: Int = PLAY_MODE_REPEAT
    var duration: Int =  0
    var isAutoPlay: Int = AUTO_PLAY_TRUE
    var planRepeat: String = ""
    var endDate: String = ""
    var sourceId: String = ""
    var albumId: String = ""
    var joinCount: Int = 0
    var repeatDayStr: String = ""
    var isReplace: Int = 0
    var planIntro: String? = ""
    var remark: String = ""
    var albumIds: MutableList<String> = ArrayList()


    val autoPlayTip: String
        get()=when(isAutoPlay){
            AUTO_PLAY_TRUE->{
                "是"
            }
            AUTO_PLAY_FALSE->{
                "否"
            }
            else->{
                "未知"
            }
        }

    val playModeTip: String
        get() = when(playMode){
            PLAY_MODE_REPEAT ->"顺序播放"
            PLAY_MODE_SHUFFLE ->"随机播放"
            else ->"未知"
        }

    val repeatDaysTip: String
        get() = StringUtils.getFormatRepeatDays(repeatDayList);

    var repeatDayList: ArrayList<Int>? =null
        set(value){
            field=value
            // A null list clears repeatDays to an empty string; any other list rebuilds the string
            // from its values.
            this.repeatDays= if(value == null) "" else StringUtils.appendIntString(value)
        }

    fun initRepeatDayList() {
        if (!TextUtils.isEmpty(repeatDays)) {
            // For example, "1,3,5," splits into "1","3","5","" and the trailing empty item is
            // dropped, giving 1, 3 and 5. An empty repeatDays leaves the list untouched.
            val daysString = repeatDays.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val days = ArrayList<Int>()
            for (dayString in daysString) {
                try {
                    // Items that are not numbers are logged and skipped, so "1,x,3" yields 1 and
                    // 3.
                    days.add(dayString.toInt())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
            // This goes through the setter, so repeatDays is rewritten from the parsed numbers and
            // the skipped items disappear from it.
            repeatDayList = days
        }
    }
    companion object {

        const val PLAY_MODE_REPEAT=1
        const val PLAY_MODE_SHUFFLE=2

        const val AUTO_PLAY_TRUE=1
        const val AUTO_PLAY_FALSE=0
    }


}
