/*
 * Pairs one album id with one audio ids string, both mutable.
 */
package com.raldafen.core.model

class DeleteAudioReqBean(var albumId: String,var audioIds: String)
