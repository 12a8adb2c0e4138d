/*
 * Album info plus the id of its key binding; KeyBindDetailBean lists these.
 */
package com.raldafen.core.model

class KeyBindAlbumDetailBean : AlbumsInfoBean() {
    /***专辑绑定id*/
    var albumBindingId: String = ""

}
