package com.raldafen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

/** Starts the activity that an intent names, as Android does. */
fun launch(intent: Intent): Activity = Robolectric.buildActivity(
    Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
).setup().get()

/** Launches the app from its manifest's LAUNCHER intent and follows it to the screen of class [to]. */
fun startApp(to: Class<out Activity>): Activity {
    val app = RuntimeEnvironment.getApplication()
    var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    while (!to.isInstance(activity)) {
        var next: Intent? = null
        idleUntil(15_000) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        activity = launch(next!!)
    }
    return activity
}

/** Whether some TextView under the view shows the text. */
fun View.showsText(text: String): Boolean = when {
    this is TextView && this.text.toString().contains(text) && isShown -> true
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).showsText(text) }
    else -> false
}
