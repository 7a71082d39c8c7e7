/*
 * Runs one end-to-end flow against the started server: a signed-in user with a connected base
 * opens the device web page in WebFragmentContainerActivity. Through that page's JsBridge, the
 * test asks for the temperature picker and reads the picked value from the JavaScript the app then
 * runs in the web view. It then sends that value as a cooking command, whose target the server
 * stores and returns in the next status report cached by MqttMessageDispatcher. Each step polls
 * with waitFor because its result is not there right away. Later steps depend on values captured
 * by earlier ones (webView, picker, picked), so the steps must run in this order.
 */
package app.mqtt

import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.mirera.MqttMessageDispatcher
import app.mqtt.LiveCooking.openMainConnected
import app.mqtt.LiveCooking.signInWithProbe
import app.mqtt.LiveCooking.waitFor
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import com.dorvitec.dorvitec.databinding.DialogSetTargetTempBinding
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import web.bridge.JsBridge

@RunWith(RobolectricTestRunner::class)
class ProbeTargetTest {
    companion object {
        /**
         * Started once for the class; the property is set as soon as the server starts, so it is
         * in place before any test body runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        // Each run switches LitePal to the probe_target database at version 4 before
        // AppHost.startProviders() is called.
        LitePal.use(LitePalDB("probe_target", 4))
        AppHost.startProviders()
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found; a view that is
     * neither a WebView nor a ViewGroup ends its branch with null.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    /**
     * Returns this fragment if it is the picker, otherwise searches its child fragments
     * recursively, so a picker nested under another fragment is still found.
     */
    private fun Fragment.picker(): TemperaturePickerDialog? =
        this as? TemperaturePickerDialog ?: childFragmentManager.fragments.firstNotNullOfOrNull { it.picker() }

    /** What the page's callback [id] was last answered with (JsCall runs window.onNativeCallback(id, data)). */
    private fun WebView.answer(id: String): JSONObject? {
        // Only the last evaluated script is read, so an answer is visible only until the next
        // script runs; pick1 is checked before send1 is posted.
        val script = shadowOf(this).lastEvaluatedJavascript ?: return null
        // The capture is everything after the first comma up to the closing parenthesis at the end
        // of the script. For example, onNativeCallback("pick1","{...}") yields the quoted literal
        // "{...}".
        val args = Regex("""onNativeCallback\("$id",(.*)\)$""").find(script)?.groupValues?.get(1) ?: return null
        // The captured argument is a JSON string literal. Wrapping it as the value of key a and
        // reading it back with getString removes its quotes and escapes, leaving text that parses
        // as the answer object.
        return JSONObject(JSONObject("{\"a\":$args}").getString("a"))
    }

    @Test
    fun aTargetSetThroughThePickerReachesTheDeviceAndComesBackInItsReport() {
        // Only the device id is used; the first part of the returned pair is ignored.
        val (_, deviceId) = signInWithProbe(server, "tia@example.com")
        openMainConnected(deviceId)
        server.live.sense(deviceId, "probe1", 700, 720)
        // The base's device page, in the web container as the device list opens it
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.startWebFragment(app, DevicesH5SubFragment::class.java,
            bundleOf("key_relative_url" to "device/wt01.html", "key_real_url" to server.baseUrl() + "h5/device/wt01.html", "key_mode_activity" to "push"))
        // The intent that startWebFragment queued on the application is taken from its
        // started-activity queue, and setup() runs the activity's lifecycle through to resumed.
        val activity = Robolectric.buildActivity(WebFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get() as FragmentActivity
        lateinit var webView: WebView
        // The web view may not be in the tree right after setup, so the search is retried until it
        // finds one, which it stores in webView.
        waitFor("the device page's web view") { activity.window.decorView.findWebView()?.also { webView = it } != null }
        // This is the object registered under the name Android, the one the page's script calls.
        // Calling postMessage on it here takes the same path into native code.
        val page = shadowOf(webView).getJavascriptInterface("Android") as JsBridge
        // The page asks for the target temperature picker (as its script calls Android.postMessage).
        page.postMessage("webCallNative", """{"action":"pickerTemperature","params":{"title":"Target","temperature":165,
            "minTemperatureF":100,"maxTemperatureF":212,"probeLinked":true,"cookingMode":"manual","deviceModel":"WT01"}}""", "pick1")
        lateinit var picker: TemperaturePickerDialog
        // The wait succeeds only once the picker's view exists, because its binding is read on the
        // next line.
        waitFor("the temperature picker") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.picker() }?.also { picker = it }?.view != null }
        val binding = picker.bindingImpl.binding as DialogSetTargetTempBinding
        // Moves the seek bar two steps from where the picker placed it, then confirms.
        binding.vSeekbar.progress = binding.vSeekbar.progress + 2
        binding.btnConfirm.performClick()
        var picked = 0
        // The value comes from data.temperature in the pick1 answer. picked stays 0 until it is
        // read, and the assertion below then requires a positive value.
        waitFor("the picker's answer to the page") { webView.answer("pick1")?.also { picked = it.getJSONObject("data").getInt("temperature") } != null }
        assertTrue("picked $picked", picked > 0)
        // The page sends the base the cook with that target (tenths of a degree, as the base reads them).
        val cmdData = JSONObject().put("probeColor", "probe1").put("action", "start").put("targetTemperature", picked * 10).put("probeNotes", "Brisket")
        val command = JSONObject().put("cmdId", "cmd-target-1").put("cmdType", "WT01:cooking:action").put("deviceId", deviceId)
            .put("deviceType", "WT01").put("cmdData", cmdData.toString())
        page.postMessage("webCallNative", JSONObject().put("action", "commandSend").put("params", command).toString(), "send1")
        waitFor("the command's answer to the page") { webView.answer("send1") != null }
        // A code of "0" in the send1 answer counts as success. The probe's stored target must then
        // equal the scaled value.
        assertEquals("0", webView.answer("send1")!!.getString("code"))
        assertEquals(picked * 10, server.live.probe(deviceId, "probe1").targetTemperature)
        // The base's next report carries the target back to the app (what its device pages read).
        waitFor("the report with the target") {
            // The cache is read while holding its own lock, keyed by report type and device id.
            // The entry's msg holds the report JSON, and optInt yields 0 when the first probe has
            // no target, which keeps the wait going.
            val report = synchronized(MqttMessageDispatcher.cacheMap) { MqttMessageDispatcher.cacheMap["WT01:status:report-$deviceId"] } as StringMessageTimeBean?
            report != null && JSONObject(report.msg).getJSONObject("cmdData").getJSONArray("probes").getJSONObject(0).optInt("targetTemperature") == picked * 10
        }
    }
}
