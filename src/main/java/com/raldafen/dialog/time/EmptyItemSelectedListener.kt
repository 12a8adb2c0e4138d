/*
 * No-op wheel selection listener, shared through one instance for wheels needing no reaction.
 */
package com.raldafen.dialog.time

import com.contrarywind.listener.OnItemSelectedListener

internal class EmptyItemSelectedListener : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {}

    companion object {
        val instance = EmptyItemSelectedListener()
    }
}
