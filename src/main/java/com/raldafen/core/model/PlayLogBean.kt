package com.raldafen.core.model

/**
 * 播放日志
 */
class PlayLogBean(val audioId: String,
                  val objId: String,
                  val type: Int)
