/*
 * Request body carrying one mutable coverImg string for a cover image change.
 */
package com.raldafen.core.model

class AlterCoverimgReqBean(var coverImg: String)
