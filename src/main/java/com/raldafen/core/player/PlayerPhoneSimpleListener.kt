/*
 * Carries no data, so a receiver must read the phone player's state itself, for example through
 * PlayerPhonePresenter.
 */
package com.raldafen.core.player

interface PlayerPhoneSimpleListener {
    fun onChanged()
}
