package com.raldafen.core.http.basis

import com.raldafen.core.cache.AccountCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the saved token as a Bearer header, when there is one.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = AccountCache.userToken
        val request = chain.request().newBuilder().apply {
            if (token.isNotBlank()) header("Authorization", "Bearer $token")
            header("Content-Type", "application/json")
        }.build()
        return chain.proceed(request)
    }
}
