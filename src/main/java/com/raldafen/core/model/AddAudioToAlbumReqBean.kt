/*
 * Request fields pairing one album id with the audio ids to add; audioIds is a single String.
 */
package com.raldafen.core.model

class AddAudioToAlbumReqBean {
    var albumId: String = ""
    var audioIds: String = ""
}
