/*
 * Tests how the HTTP layer maps each response envelope code to a callback, an exception type or a
 * view-model event, and how it handles login tokens. answer puts one canned reply on a local
 * MockWebServer, points the API base URL at it and runs getUserInfo, and a Result object records
 * whatever comes back. The second test logs in against standIns.api and follows a token through
 * expiry and refresh.
 */
package com.raldafen.core.http

import android.widget.TextView
import com.raldafen.R
import com.raldafen.core.cache.AccountCache
import com.raldafen.core.http.basis.BaseException
import com.raldafen.core.http.basis.ConnectionFailedException
import com.raldafen.core.http.basis.DeviceOfflineException
import com.raldafen.core.http.basis.HttpConfig
import com.raldafen.core.http.basis.RequestMultiplyCallback
import com.raldafen.core.http.basis.RequestMultiplyToastCallback
import com.raldafen.core.http.basis.ServerResultException
import com.raldafen.core.http.datasource.UserDataSource
import com.raldafen.core.http.viewmodel.BaseViewModel
import com.raldafen.core.model.UserDetailBean
import com.raldafen.core.viewmodel.LoginViewModel
import com.raldafen.idleUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StandIns

@RunWith(RobolectricTestRunner::class)
class BaseRemoteDataSourceTest {
    private val server = MockWebServer()
    /**
     * Only the token test starts this, so tearDown stops it only when it is set.
     */
    private var standIns: StandIns? = null

    @After
    fun tearDown() {
        server.shutdown()
        standIns?.stop()
    }

    /**
     * Records the first outcome from either callback and sets done, which the tests poll with
     * idleUntil.
     */
    private class Result : RequestMultiplyToastCallback<UserDetailBean> {
        var data: UserDetailBean? = null
        var failure: BaseException? = null
        var done = false
        override fun onSuccess(data: UserDetailBean?) { this.data = data; done = true }
        override fun onFail(exception: BaseException) { failure = exception; done = true }
    }

    /** Answers the next request with the envelope {code, msg, data} and runs getUserInfo through it. */
    private fun answer(viewModel: BaseViewModel, code: Int, data: String = "null", multiply: Boolean = false): Result {
        // For code 500, the body is {"code":500,"msg":"message 500","data":null}.
        server.enqueue(MockResponse().setBody("""{"code":$code,"msg":"message $code","data":$data}"""))
        // Set before each call, so every request goes to this server.
        System.setProperty("raldafen.api.baseUrl", server.url("/v2/appapi/").toString())
        val result = Result()
        // With multiply, a plain RequestMultiplyCallback receives the outcome instead of the
        // toast-showing Result, while the outcome still lands in result.
        val callback = if (multiply) object : RequestMultiplyCallback<UserDetailBean> {
            override fun onSuccess(data: UserDetailBean?) = result.onSuccess(data)
            override fun onFail(exception: BaseException) = result.onFail(exception)
        } else result
        UserDataSource(viewModel).getUserInfo(callback)
        return result
    }

    @Test
    fun eachResponseCodeTakesItsPath() {
        val viewModel = BaseViewModel()
        val events = mutableListOf<Int>()
        // Records every event action so the 401 case can be observed, since that case reaches no
        // callback.
        viewModel.baseEventLiveData.observeForever { events.add(it.action) }

        val ok = answer(viewModel, 200, """{"nickName":"Mia","uid":"u1"}""")
        idleUntil { ok.done }
        assertEquals("Mia", ok.data?.nickName)

        // 401: no callback at all, the view is told the token is invalid
        answer(viewModel, HttpConfig.CODE_RESULT_INVALID)
        idleUntil { events.contains(BaseViewModel.ACTION_TOKEN_INVALID) }

        val offline = answer(viewModel, HttpConfig.CODE_DEVICE_OFFLINE)
        idleUntil { offline.done }
        assertTrue(offline.failure is DeviceOfflineException)
        // The offline toast uses a custom view, so its text is read from tv_hint.
        assertEquals("设备不在线哦", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_hint).text.toString())

        // Any other code becomes a ServerResultException that carries the envelope's code and msg.
        val other = answer(viewModel, 500, multiply = true)
        idleUntil { other.done }
        assertTrue(other.failure is ServerResultException)
        assertEquals(500, other.failure?.errorCode)
        assertEquals("message 500", other.failure?.message)
        assertNull(other.data)

        // With the server down, the next request cannot connect and fails with
        // ConnectionFailedException.
        server.shutdown()
        val noConnection = answer(viewModel, 200, multiply = true)
        idleUntil { noConnection.done }
        assertTrue(noConnection.failure is ConnectionFailedException)
    }

    @Test
    fun loginTokenIsSentAndRefreshedOn402() {
        val standIns = StandIns.start().also { standIns = it }
        val user = standIns.api.addUser("13800000001", "secret1", "Mia")
        val login = LoginViewModel()
        login.loginWithSignature("13800000001", "secret1", true)
        idleUntil { login.loginUserBeanLiveData.value != null }
        // After login, the cached token equals the one standIns.api issued to this user.
        val token = AccountCache.userToken
        assertEquals(user.token, token)

        // the stand-in answers user/baseinfo only to its Bearer token
        System.setProperty("raldafen.api.baseUrl", standIns.api.baseUrl())
        val viewModel = BaseViewModel()
        val info = Result()
        UserDataSource(viewModel).getUserInfo(info)
        idleUntil { info.done }
        assertEquals("Mia", info.data?.nickName)

        // The next request uses the expired token. The call still succeeds with the user's data,
        // after the cached token is replaced by the user's current one.
        standIns.api.expireToken(token)
        val refreshed = Result()
        UserDataSource(viewModel).getUserInfo(refreshed)
        idleUntil { refreshed.done }
        assertEquals("Mia", refreshed.data?.nickName)
        assertNotEquals(token, AccountCache.userToken)
        assertEquals(standIns.api.userByPhone("13800000001").token, AccountCache.userToken)
    }
}
