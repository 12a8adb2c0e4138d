package com.raldafen.core.player.base

/**
 * 播放器播放模式
 */
enum class PlayerMode(val hint: String, val type: Int) {

    /**
     * 列表循环
     */
    REPEAT_MODE_ALL("循环播放", 1),

    /**
     * 随机播放
     */
    SHUFFLE_MODE_NONE("随机播放", 2),

    /**
     * 单曲循环
     */
    REPEAT_MODE_ONE("单曲循环", 3),
}
