package com.raldafen.core.http.basis

import com.orhanobut.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request with the HTTP status it got.
 */
class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Logger.d("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
