/*
 * Opens single device pages directly through AppNavigator.startWebFragment and drives them through
 * the bridge. One test unbinds the probe with commandSend, checks the server's list again through
 * the page, and checks that a deeplink then finishes the screen. One checks that back walks the
 * web view's history before it finishes the activity. One checks that an unknown action gets no
 * answer and still leaves the page answering.
 */
package com.dorvitec.ui.module.devices

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.notification.AppNavigator
import com.dorvitec.AppHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A device page of the package, opened with the arguments DirectoryTask gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class DevicePageTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        // Besides a fresh database, the app's providers are started before any page opens.
        AppHost.startProviders()
    }

    private fun open(path: String): Activity {
        // Both URLs are built from the one path, the file URL under the unpacked package
        // directory.
        val args = bundleOf("key_relative_url" to path, "key_real_url" to "file:///data/mireRa/v2815_1$path", "key_mode_activity" to "push")
        AppNavigator.startWebFragment(RuntimeEnvironment.getApplication(), DevicesH5SubFragment::class.java, args)
        return DevicePages.started()
    }

    @Test
    fun removingADeviceOnItsPageUnbindsItOnTheServerAndClosesThePages() {
        // Only the second bound device, the WT01 probe, is used; the air fryer stays bound.
        val (_, probe) = DevicePages.signInWithTwoDevices(server)
        val activity = open("/device/WT01/index.html?deviceId=${probe.deviceId}")
        val web = DevicePages.devicePage(activity).binding.webView
        // the page's unbind command, with the device type its detail gave
        val unbind = JSONObject().put("cmdId", "unbind-1").put("cmdType", "BT:user:unbind")
            .put("deviceId", probe.deviceId).put("deviceType", "WT01")
        assertEquals("0", JSONObject(DevicePages.action(web, "commandSend", unbind)!!).getString("code"))
        val left = DevicePages.http(web, "device/list").getJSONArray("data")
        assertEquals(listOf("AF03"), (0 until left.length()).map { left.getJSONObject(it).getString("deviceModel") })
        // Without waiting, call pumps the main looper twenty times instead of waiting for an
        // answer, because this deeplink is expected to finish the screen.
        DevicePages.call(web, JSONObject().put("deeplink", "dorvitec://page?type=-2"), wait = false)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnAPageWithHistoryGoesBackThenClosesThePage() {
        val activity = open("/device/AF03/index.html?deviceId=1") as FragmentActivity
        val web = DevicePages.devicePage(activity).binding.webView
        val first = web.url
        // PageWebView puts every loaded URL into the history, which gives the page one step to go
        // back.
        web.loadUrl(first.substringBefore("/device/") + "/device-list/index.html") // a link followed in the page
        // The first back press is taken by the web view: it returns to the device page's URL, and
        // the activity stays.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(first, web.url)
        assertFalse(activity.isFinishing)
        // With no history left, the second press finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownActionIsLeftUnansweredAndThePageGoesOn() {
        val activity = open("/device/AF04/index.html?deviceId=1")
        val web = DevicePages.devicePage(activity).binding.webView
        // With wait false, call gives null after its twenty looper passes instead of failing on a
        // missing answer.
        assertNull(DevicePages.call(web, JSONObject().put("action", "noSuchAction").put("params", JSONObject()), wait = false))
        assertFalse(activity.isFinishing)
        // the page's next call is answered as usual
        val cached = JSONObject(DevicePages.action(web, "getCache", JSONObject().put("key", "lastTab"))!!)
        // A code of 0 shows that the bridge still answers after the unanswered call.
        assertEquals(0, cached.getInt("code"))
    }
}
