/*
 * Adds nullable lyrics text to the inherited audio id, empty by default.
 */
package com.raldafen.core.model

class AudioLyricsBean : AudioIdBean() {
    var audioLyrics: String? = ""
}
