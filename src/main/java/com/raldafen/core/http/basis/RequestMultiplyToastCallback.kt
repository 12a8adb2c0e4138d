package com.raldafen.core.http.basis

/**
 * Declares nothing new; only its type sets it apart from RequestMultiplyCallback.
 */
interface RequestMultiplyToastCallback<T> : RequestMultiplyCallback<T>
