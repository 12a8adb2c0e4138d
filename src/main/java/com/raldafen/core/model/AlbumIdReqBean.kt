/*
 * Request bean whose album ids come in through the constructor, plus an open-state value
 * defaulting to 0.
 */
package com.raldafen.core.model

class AlbumIdReqBean(var albumIds : String){
    var albumOpenState: Int = 0
}
