/*
 * Request body carrying the reordered button list, plus whatever MacReqBean adds.
 */
package com.raldafen.core.model

class KeySortReqBean(var btnSortList: MutableList<KeySortBean>) : MacReqBean()
