/*
 * Keeps the Application that InitHolder.init stores, which ToastHolder later reads to build its
 * toasts.
 */
package com.raldafen.core.holder

import android.app.Application

internal object ContextHolder {

    lateinit var context: Application

}
