package com.raldafen.ui.record

import androidx.lifecycle.Observer

/**
 * Receives action codes from the view model; they are currently ignored.
 */
internal object ActionObserver : Observer<Int> {
    /**
     * Every action code, null included, is dropped without effect.
     */
    override fun onChanged(integer: Int?) {
    }
}
