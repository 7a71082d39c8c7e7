package com.dorvitec.module.android.mvvm.binding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Before
    fun start() = AppHost.startProviders()

    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    @Test
    fun webPageOpensInWebContainerWithItsUrl() {
        val app = RuntimeEnvironment.getApplication()
        val url = "https://h5.example.com/device/help.html"
        // The arguments DirectoryTask gives a device page, through AppNavigator's web launcher.
        val args = bundleOf("key_relative_url" to "device/help.html", "key_real_url" to url, "key_mode_activity" to "push")
        AppNavigator.startWebFragment(app, DevicesH5SubFragment::class.java, args)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebFragmentContainerActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(WebFragmentContainerActivity::class.java, intent).setup().get()
        var loaded: String? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            loaded = activity.window.decorView.findWebView()?.let { shadowOf(it).lastLoadedUrl }
            if (loaded == url) return
            Thread.sleep(50)
        }
        assertEquals(url, loaded)
    }
}
