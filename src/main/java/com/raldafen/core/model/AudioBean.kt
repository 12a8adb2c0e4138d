/*
 * Describes one playable audio item that Room stores as a row of phonePlayListTable. The item's id
 * fields depend on its kind: alterAudioType moves them in place according to audioType, and
 * getTargetId then reads albumId first and fmId second. isSelect and cacheIndex are @Ignore, so
 * they live only in memory, yet equals, hashCode and toString still include them.
 */
package com.raldafen.core.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "phonePlayListTable")
open class AudioBean {
    /**
     * Room treats the 0 default as unset and assigns a new key on insert, so every bean has
     * tableId 0 until it is saved.
     */
    @PrimaryKey(autoGenerate = true)
    var tableId: Long = 0

    var audioId: String = ""
    var audioName: String = ""
    var audioImg: String = ""

    //音频类型 1音频 2故事 3睡前故事 4FM 5运营计划 6同步计划
    var audioType: Int = 0

    //专辑类型 1专辑 2故事 3睡前故事 4FM 5运营计划 6同步计划
    var albumType: Int = 0
    var remark: String? = null

    var audioPlayUrl: String = ""

    //播放数量
    var playCount: Int = 0

    //时长
    var audioLength: Long = 0

    //收藏状态 0未收藏 1已收藏
    var collectState: Int = 0

    //锁定状态 0未锁定 1已锁定
    var lockState: Int = 0

    //专辑id
    var albumId: String? = ""

    //电台id
    var fmId: String? = ""

    //运营计划id
    var officialPlanId: String? = ""
    var audioIntro: String = ""
    var audioSource: Int = 0

    //专辑名称
    var albumName: String? = ""

    //作者id
    var streamerId: String? = ""

    //作者名称
    var streamerName: String? = ""

    //是否已经选中该音频
    @Ignore
    var isSelect: Boolean = false

    /**
     * 每条缓存音频的索引
     */
    @Ignore
    var cacheIndex: Int = 0

    //混合音频之间值转换
    fun alterAudioType() {
        // Expects the id to arrive in albumId and moves it to fmId for type 4 or to officialPlanId
        // for type 5. Any other type leaves all three ids untouched. A second call on an already
        // moved bean blanks the id, because albumId is empty by then.
        when (this.audioType) {
            4 -> {
                this.fmId = this.albumId
                this.albumId = ""
                this.officialPlanId = ""
            }
            // After this branch getTargetId returns "": for example, albumId "p1" becomes
            // officialPlanId "p1", and albumId and fmId are left as "".
            5 -> {
                this.officialPlanId = this.albumId
                this.fmId = ""
                this.albumId = ""
            }
        }
    }

    /**
     * 获取该实体类中有用的id，专辑id和FMid
     */
    fun getTargetId(): String = if (!albumId.isNullOrBlank()) {
        // A blank albumId such as "  " counts as absent and falls through to fmId; the elvis
        // default only satisfies the nullable type.
        this.albumId ?: ""
    } else if (!fmId.isNullOrBlank()) {
        this.fmId ?: ""
    } else {
        ""
    }

    /**
     * Compares tableId and the in-memory isSelect and cacheIndex too, so the same audio saved
     * under two keys, or seen after toggling selection, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, so comparing runtime classes means a subclass instance never equals a
        // plain AudioBean.
        if (javaClass != other?.javaClass) return false

        other as AudioBean

        if (tableId != other.tableId) return false
        if (audioId != other.audioId) return false
        if (audioName != other.audioName) return false
        if (audioImg != other.audioImg) return false
        if (audioType != other.audioType) return false
        if (albumType != other.albumType) return false
        if (remark != other.remark) return false
        if (audioPlayUrl != other.audioPlayUrl) return false
        if (playCount != other.playCount) return false
        if (audioLength != other.audioLength) return false
        if (collectState != other.collectState) return false
        if (lockState != other.lockState) return false
        if (albumId != other.albumId) return false
        if (fmId != other.fmId) return false
        if (audioIntro != other.audioIntro) return false
        if (audioSource != other.audioSource) return false
        if (albumName != other.albumName) return false
        if (streamerId != other.streamerId) return false
        if (streamerName != other.streamerName) return false
        if (isSelect != other.isSelect) return false
        if (cacheIndex != other.cacheIndex) return false

        return true
    }

    /**
     * Folds the fields equals compares with multiplier 31, using 0 for null values. Since they are
     * mutable vars, changing isSelect on a bean held in a hash set or as a map key leaves it in
     * the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = tableId.hashCode()
        result = 31 * result + audioId.hashCode()
        result = 31 * result + audioName.hashCode()
        result = 31 * result + audioImg.hashCode()
        result = 31 * result + audioType
        result = 31 * result + albumType
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + audioPlayUrl.hashCode()
        result = 31 * result + playCount
        result = 31 * result + audioLength.hashCode()
        result = 31 * result + collectState
        result = 31 * result + lockState
        result = 31 * result + (albumId?.hashCode() ?: 0)
        result = 31 * result + (fmId?.hashCode() ?: 0)
        result = 31 * result + audioIntro.hashCode()
        result = 31 * result + audioSource
        result = 31 * result + (albumName?.hashCode() ?: 0)
        result = 31 * result + (streamerId?.hashCode() ?: 0)
        result = 31 * result + (streamerName?.hashCode() ?: 0)
        result = 31 * result + isSelect.hashCode()
        result = 31 * result + cacheIndex
        return result
    }

    override fun toString(): String {
        return "AudioBean(tableId=$tableId, audioId='$audioId', audioName='$audioName', audioImg='$audioImg', audioType=$audioType, albumType=$albumType, remark=$remark, audioPlayUrl='$audioPlayUrl', playCount=$playCount, audioLength=$audioLength, collectState=$collectState, lockState=$lockState, albumId=$albumId, fmId=$fmId, audioIntro='$audioIntro', audioSource=$audioSource, albumName=$albumName, streamerId=$streamerId, streamerName=$streamerName, isSelect=$isSelect, cacheIndex=$cacheIndex)"
    }


}
