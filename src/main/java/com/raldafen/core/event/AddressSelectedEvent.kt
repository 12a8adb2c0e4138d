/*
 * An event that carries an AddressBean, which stays null until set, under the SELECTED_ADDRESS
 * code.
 */
package com.raldafen.core.event

import com.raldafen.core.model.AddressBean

class AddressSelectedEvent(action: Int) : BaseEvent(action) {

    companion object {
        const val SELECTED_ADDRESS = 10
    }

    var addressBean: AddressBean? = null
}
