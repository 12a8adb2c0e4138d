package com.raldafen.core.sound

class GSYSoundRecordPresenter : BaseSoundRecordPresenter() {
    override fun start() {
        TODO("not implemented")
    }

    override fun stop() {
        TODO("not implemented")
    }
}
