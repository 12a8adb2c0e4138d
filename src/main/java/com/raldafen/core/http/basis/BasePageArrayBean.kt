/*
 * Generic holder for a page's payload in list, extending ResponseExtra.
 */
package com.raldafen.core.http.basis

open class BasePageArrayBean<T> (
    var list: T	// 要转换的对象
) : ResponseExtra()
