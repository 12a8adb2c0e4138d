/*
 * Holds the address ids of a deletion request as one string.
 */
package com.raldafen.core.model

class DelAddressReqBean(var addressIds: String)
