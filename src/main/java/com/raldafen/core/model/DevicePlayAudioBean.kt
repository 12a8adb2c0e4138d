/*
 * Holds what a device reports about its current track and player: audio metadata, position,
 * duration, volume, battery and status. albumId is overloaded. alterAudioType moves it into fmId
 * for audioType 4 or into officialPlanId for audioType 5, then clears albumId. Call it once after
 * the fields are filled and before reading targetId.
 */
package com.raldafen.core.model

class DevicePlayAudioBean {
    var audioId: String = ""
    var audioName: String = ""
    var audioImg: String = ""
    var audioPlayUrl: String = ""
    var albumId: String? = ""
    var audioType:Int =0
    var audioIntro: String = ""
    var playmode: Int = 0
    var battery: Int = 0
    var position: Long = 0
    var duration: Long = 0
    var status: String = ""
    var mute: String = ""
    var volume: Int = 0
    var total: Int = 0
    var idx: Int = 0
    var channelno: Int = 0
    var type: Int = 0
    var collectState: Int = 0
    var maxVol: Int = 100
    var audioSource : Int = 0
    var fmId: String?=""

    var officialPlanId:String?=""
    var albumName: String=""
    var streamerId: String=""
    var streamerName: String=""
    //对于语音FM而言albumiD实际为fmiD
    //对于助眠计划而言 实际为officialPlanId
    fun alterAudioType(){
        // For example, audioType 4 with albumId "a" ends with fmId "a" and albumId and
        // officialPlanId empty. Other types are left unchanged.
        if(audioType==4){
            fmId=albumId
            albumId=""
            officialPlanId=""
        }
        else if(audioType==5){
            officialPlanId=albumId
            fmId=""
            albumId=""
        }
    }

    val targetId :String
        get() {
            // A null or blank albumId yields an empty string, so callers never receive null.
            if(albumId.isNullOrBlank()){
                return ""
            }else{
                return albumId ?: ""
            }
        }

    val isPlaying:Boolean
        get() = status == "playing"


    override fun toString(): String {
        return "DevicePlayAudioBean(audioId='$audioId', audioName='$audioName', audioImg='$audioImg', audioPlayUrl='$audioPlayUrl', albumId=$albumId, audioType=$audioType, audioIntro='$audioIntro', playmode=$playmode, battery=$battery, position=$position, duration=$duration, status='$status', mute='$mute', volume=$volume, total=$total, idx=$idx, channelno='$channelno', type=$type, collectState=$collectState, maxVol=$maxVol)"
    }


}
