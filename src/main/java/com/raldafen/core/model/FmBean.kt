/*
 * Converts an FM content entry into an AudioBean by copying its playback, display, play-count,
 * collect and FM id fields. Other fields keep their defaults.
 */
package com.raldafen.core.model

fun FmContentBean.toAudioBean(): AudioBean {
    val audioBean=AudioBean()
    audioBean.audioId=this.audioId
    audioBean.audioImg=this.audioImg
    audioBean.audioName=this.audioName
    audioBean.remark=this.remark
    audioBean.playCount=this.playCount
    audioBean.audioLength=this.audioLength
    audioBean.audioPlayUrl=this.audioPlayUrl
    audioBean.collectState=this.collectState
    audioBean.fmId=this.fmId
    return audioBean
}
