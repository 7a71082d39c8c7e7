/*
 * Checks that the app's web launcher opens a device page in WebFragmentContainerActivity with the
 * given URL. Under Robolectric, startWebFragment only records the activity start, so the test
 * reads the intent back and builds the activity from it. It then advances the main looper until a
 * WebView anywhere in the window reports the URL. Last, it checks that the MQTT work thread still
 * runs posted tasks.
 */
package com.dorvitec.module.android.mvvm.binding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.device2.DeviceListManager
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Before
    fun start() = AppHost.startProviders()

    /**
     * Searches the view tree depth first in child order and returns the first WebView it finds, or
     * null if the tree has none.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    @Test
    fun aDevicePageOpensInTheWebContainerWithItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://h5.example.com/device/help.html"
        // The arguments DirectoryTask gives a pushed device page, through AppNavigator's web launcher.
        val args = bundleOf("key_relative_url" to "device/help.html", "key_real_url" to url, "key_mode_activity" to "push")
        AppNavigator.startWebFragment(app, DevicesH5SubFragment::class.java, args)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebFragmentContainerActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WebFragmentContainerActivity::class.java, intent).setup().get()
        var loaded: String? = null
        // The page loads asynchronously, so the loop advances the main looper in 50 ms steps, at
        // most 100 times (about 5 s of looper time), and searches the window again after each
        // step. It stops early on a match; otherwise the assert below reports the last URL seen.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            loaded = activity.window.decorView.findWebView()?.let { shadowOf(it).lastLoadedUrl }
            if (loaded == url) break
        }
        assertEquals(url, loaded)
        // The page's start replayed the MQTT state to it on mqtt-work-thread (the MQTT holder's first
        // use); that thread lives on for the next page.
        val replayed = CountDownLatch(1)
        // A handler runs its posted tasks in order, so the latch counting down within 5 s shows
        // the work thread is alive and has run what was queued before.
        DeviceListManager.instance.getWorkHandler().post { replayed.countDown() }
        assertTrue(replayed.await(5, TimeUnit.SECONDS))
    }
}
