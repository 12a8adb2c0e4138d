/*
 * Adds nullable intro text to the inherited audio id, empty by default.
 */
package com.raldafen.core.model

class AudioIntroBean : AudioIdBean() {
    var audioIntro: String? = ""
}
