/*
 * A subtype of RequestMultiplyCallback with the same type parameter and no methods of its own.
 */
package com.raldafen.core.http.basis;

public interface RequestMultiplyToastCallback<T> extends RequestMultiplyCallback<T> {
}
