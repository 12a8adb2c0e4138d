/*
 * Holds one timer choice as a number of minutes and its display label.
 */
package com.raldafen.dialog.player

internal class PlayerTimerOption (
    public val minutes:Int,
    public val timeFormat:String,
)
