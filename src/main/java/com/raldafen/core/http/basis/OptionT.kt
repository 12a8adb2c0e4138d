/*
 * Holds one read-only value of any type, nullable types included.
 */
package com.raldafen.core.http.basis

class OptionT<T>(val value: T)
