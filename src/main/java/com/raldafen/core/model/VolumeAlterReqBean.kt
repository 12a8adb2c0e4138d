package com.raldafen.core.model

/**
 *
 *    声音调节设置
 */
data class VolumeAlterReqBean(val vol :Int,val range : Int): MacReqBean()
