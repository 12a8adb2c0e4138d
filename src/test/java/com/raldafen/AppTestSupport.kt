package com.raldafen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.raldafen.core.viewmodel.LoginViewModel
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.ApiStandIn

/**
 * Runs the main looper (and its clock) until the condition holds: requests finish on other
 * threads and post their results to the main thread.
 */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** A user who logged in before, through the app's own login: the app logs in again by itself at the start. */
fun loggedInBefore(phone: String, password: String, timeoutMs: Long = 10_000) {
    val login = LoginViewModel().apply { loginWithSignature(phone, password, true) }
    idleUntil(timeoutMs) { login.loginUserBeanLiveData.value != null }
}

/** A request to the REST stand-in as the user, as another phone of theirs makes it (what they did before or elsewhere): the answer's data, as text. */
fun ApiStandIn.call(user: ApiStandIn.User, method: String, path: String, json: String? = null): String =
    OkHttpClient().newCall(Request.Builder().url(baseUrl() + path).header("Authorization", "Bearer " + user.token)
        .method(method, json?.toRequestBody("application/json".toMediaType())).build()).execute()
        .use { JsonParser.parseString(it.body!!.string()).asJsonObject.get("data").let { d -> if (d.isJsonPrimitive) d.asString else d.toString() } }

/** Starts the activity that an intent names, as Android does. */
fun launch(intent: Intent): Activity {
    // A test that ended right after a click left ButterKnife's one-click-per-frame gate shut: the frame that opens it was dropped
    Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { started += it }.get()
}

private val started = mutableListOf<ActivityController<out Activity>>()

/** Launches the app from its manifest's LAUNCHER intent and follows it to the screen of class [to]. */
fun startApp(to: Class<out Activity>): Activity {
    val app = RuntimeEnvironment.getApplication()
    started.clear()
    var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    while (!to.isInstance(activity)) activity = next(15_000)
    return activity
}

/** Launches the next screen that the app starts, as Android does. */
fun next(timeoutMs: Long = 10_000): Activity {
    var next: Intent? = null
    idleUntil(timeoutMs) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
    started.lastOrNull { !it.get().isFinishing }?.pause()?.stop() // the screen it covers
    return launch(next!!)
}

/** Once the screens above it closed ([closing] among them), Android brings back the top screen that is not closing. */
fun resumed(closing: Activity? = null): Activity {
    idleUntil { closing?.isFinishing != false }
    return started.last { !it.get().isFinishing }.restart().resume().get()
}

/** The user leaves the app for another one (WeChat, to share) and comes back to the top screen. */
fun awayAndBack(): Activity {
    started.last { !it.get().isFinishing }.pause().stop()
    return resumed()
}

/** Android makes the top screen again (the phone turned, or the app's process came back): its fragments are made anew from their saved state. */
fun recreated(): Activity = started.last { !it.get().isFinishing }.recreate().get()

/** Whether some TextView under the view shows the text. */
fun View.showsText(text: String): Boolean = when {
    this is TextView && this.text.toString().contains(text) && isShown -> true
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
    else -> false
}

private tailrec fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

private val View.activity get() = (findViewById<View>(android.R.id.content) ?: this).context.activity()

/** The root views of the top screen's windows (the screen, its dialogs and popups), the newest first. */
@Suppress("UNCHECKED_CAST")
fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
    val all = (c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>)
        .filter { it.activity?.isFinishing != true }.reversed()
    all.filter { it.activity == all.firstOrNull()?.activity }
}

/** Waits for a shown view that matches, in the newest window that has one. */
fun shown(match: (View) -> Boolean): View {
    fun View.find(): View? = if (match(this) && isShown) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
    var found: View? = null
    idleUntil { windows().firstNotNullOfOrNull { it.find() }.also { found = it } != null }
    return found!!
}

/** Taps the view, or its nearest clickable parent (a list row), as a user does: one click per frame. */
fun tap(view: View) {
    var v = view
    while (!v.hasOnClickListeners()) v = v.parent as View
    shadowOf(Looper.getMainLooper()).idle()
    v.performClick()
}

fun tap(text: String) = tap(shown { it is TextView && it.text.toString() == text })

fun tap(id: Int) = tap(shown { it.id == id })

/** Taps the view [id] in the list row that shows [text]. */
fun tap(text: String, id: Int) = tap(shown { it.parent is RecyclerView && it.showsText(text) }.findViewById<View>(id))

/** Whether the top screen shows the text. */
fun shows(text: String) = windows().any { it.showsText(text) }
