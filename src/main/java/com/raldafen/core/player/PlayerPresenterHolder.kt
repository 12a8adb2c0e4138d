/*
 * Holds the single phone player, a GSYPlayerPhonePresenter that is built and initialised with
 * ContextHolder.context on first access to INSTANCE. The lazy value is synchronized, so concurrent
 * first calls build only one player. The helper methods read from that same instance.
 */
package com.raldafen.core.player

import com.raldafen.core.holder.ContextHolder
import com.raldafen.core.model.AudioBean
import com.raldafen.core.player.base.BasePlayerPhonePresenter

class PlayerPresenterHolder private constructor() {
    companion object{
        val INSTANCE: BasePlayerPhonePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createPresenter() }

        private fun createPresenter(): BasePlayerPhonePresenter {
            val presenter = GSYPlayerPhonePresenter()
            presenter.init(ContextHolder.context)
            return presenter
        }

        /**
         * 获取当前正在播放的音频ID
         */
        fun getPlayingAudioId(): String = INSTANCE.lastPlayAudioBean?.audioId ?: ""

        /**
         * Touching INSTANCE here creates the player if it does not exist yet.
         */
        fun getRealPlayIndex() = INSTANCE.getRealPlayIndex()
    }
}
