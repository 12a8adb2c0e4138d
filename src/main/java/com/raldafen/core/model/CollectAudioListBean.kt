/*
 * Holds a target ID and audio IDs in one string, both defaulting empty.
 */
package com.raldafen.core.model

class CollectAudioListBean {

    var targetId = ""
    var audioIds = ""
}
