/*
 * Retries a request once with a refreshed bearer token when the server answers 402. intercept
 * sends the request and, on 402, calls getNewToken, which fetches comm/refresh synchronously,
 * parses a BaseResponse<String> and caches a non-blank token in AccountCache. Since intercept is
 * synchronized, calls through one instance run one at a time, refresh included.
 */
package com.raldafen.core.http.basis

import com.raldafen.core.cache.AccountCache
import com.raldafen.core.holder.SerializableHolder
import com.raldafen.core.http.ApiConfig
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * token刷新拦截器
 */
class TokenInterceptor : Interceptor {

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        val originResponse = chain.proceed(chain.request())
        // Only status 402 starts a refresh; every other response passes through unchanged.
        if (originResponse.code == 402) {
            val newToken = getNewToken()
            //使用新的Token，创建新的请求
            if (newToken.isNotBlank()) {
                // OkHttp makes no second call on this chain while the first response is open.
                originResponse.close()
                // Built from the original request, so method, URL and body are kept; header()
                // replaces any existing value rather than adding a second one.
                val request = chain.request()
                    .newBuilder()
                    .apply {
                        header("Authorization", "Bearer $newToken")
                        header("Content-Type", "application/json")
                    }
                    .build()
                // This response is returned as is, even if it is another 402; no second refresh is
                // tried.
                return chain.proceed(request)
            }
        }

        return originResponse
    }

    /**
     * 同步获取新Token
     */
    private fun getNewToken(): String {
        // Stays empty on any failure (no body, blank body, non-success code, blank data or an
        // exception), so intercept then returns the 402 response.
        var newToken = ""
        try {
            val refreshRequest = Request.Builder()
                .get()
                .url(ApiConfig.baseUrl + "comm/refresh")
                .build()
            newToken = RetrofitManagement.okHttpClient.newCall(refreshRequest)
                .execute()
                .body
                ?.string()
                ?.let {
                    if (it.isBlank()) return@let ""
                    val baseResponse: BaseResponse<String> =
                        SerializableHolder.fromJson(it, object : TypeToken<BaseResponse<String>>() {}.type)
                    if (baseResponse.code == HttpConfig.CODE_SUCCESS && !baseResponse.data.isNullOrBlank()) {
                        return@let baseResponse.data
                    } else return@let ""
                } ?: ""
            if (newToken.isNotBlank()) {
                //更新Token
                AccountCache.userToken = newToken
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            newToken = ""
        }

        return newToken
    }
}
