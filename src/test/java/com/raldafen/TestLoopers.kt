package com.raldafen

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds: requests finish on other threads and post
 * their results to the main thread.
 */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
