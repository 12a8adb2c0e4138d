/*
 * Request to unbind one album from one button, carrying the inherited device MAC.
 */
package com.raldafen.core.model

class KeyUnBindAlbumReqBean : MacReqBean() {
    var buttonId: String = ""
    var albumId: String = ""
}
