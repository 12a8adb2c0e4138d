/*
 * Request to bind a list of album ids to one button; the device MAC comes from MacReqBean.
 */
package com.raldafen.core.model

class KeyBindReqBean(
    var buttonId: String,
    var albumIds: List<String>
) : MacReqBean()
