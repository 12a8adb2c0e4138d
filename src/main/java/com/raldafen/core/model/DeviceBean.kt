package com.raldafen.core.model

/**
 * Device duration becomes audioLength. Other fields keep AudioBean defaults.
 */
fun DevicePlayAudioBean.toAduionBean():AudioBean{
    return AudioBean().apply {
        audioId=this@toAduionBean.audioId
        audioName=this@toAduionBean.audioName
        audioImg=this@toAduionBean.audioImg
        audioPlayUrl=this@toAduionBean.audioPlayUrl
        audioLength=this@toAduionBean.duration
    }
}
