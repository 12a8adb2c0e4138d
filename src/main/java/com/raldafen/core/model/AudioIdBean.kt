/*
 * Base holding one audio id, open so the intro and lyrics beans can inherit it.
 */
package com.raldafen.core.model

open class AudioIdBean(var audioId: String = "")
