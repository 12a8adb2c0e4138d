/*
 * Hands out Retrofit service proxies, one per service class and host, from a single lazily created
 * manager. On a cache miss, getService builds a fresh OkHttp client and Retrofit instance for that
 * host, with Gson conversion and RxJava2 call adaptation, then stores the proxy for later calls.
 * The companion also keeps a separate lazily built client that carries only HeaderInterceptor.
 */
package com.raldafen.core.http.basis

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * <p/>Description: Retrofit 管理
 **/

class RetrofitManagement private constructor() {
    /**
     * Keyed by host and service class, so each host holds one service per class.
     */
    private val serviceMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Application interceptors run in the order they are added, so each request passes
     * HttpInterceptor, then HeaderInterceptor, then TokenInterceptor. Retrofit rejects a base url
     * that does not end in a slash.
     */
    private fun createRetrofit(url: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpInterceptor())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(TokenInterceptor())
            .build()
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T : Any> getService(clz: Class<T>, host: String): T {
        // Keys look like "class name@host", so the same class used with two hosts is cached twice.
        val key = clz.name + "@" + host
        if (serviceMap.containsKey(key)) {
            serviceMap[key]?.let {
                return it as T
            }
        }
        val service = createRetrofit(host).create(clz)
        serviceMap[key] = service
        return service
    }

    companion object {
        private const val CONNECT_TIMEOUT = 10000L
        private const val READ_TIMEOUT = 10000L
        private const val WRITE_TIMEOUT = 10000L

        /**
         * For calls made beside Retrofit, such as the token refresh: it sends the saved token.
         */
        val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build() }

        val instance: RetrofitManagement by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitManagement()
        }
    }
}
