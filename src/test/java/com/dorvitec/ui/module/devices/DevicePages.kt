package com.dorvitec.ui.module.devices

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.data.ServerApi
import com.dorvitec.AppHost
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import standin.StandInServer
import web.bridge.BridgeWebView
import java.net.URLEncoder

/**
 * Robolectric's web view as it shows a page: each load completes (the page's client hears it start
 * and finish) and enters the history, and every script the app runs in the page is kept (its
 * answers to the page's calls).
 */
@Implements(WebView::class)
class PageWebView : ShadowWebView() {
    val scripts = ArrayList<String>()

    init {
        performSuccessfulPageLoadClientCallbacks()
    }

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        super.loadUrl(url, additionalHttpHeaders)
        pushEntryToHistory(url)
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }
}

/**
 * The devices tab's web pages as the tests drive them. Robolectric's web view runs no JavaScript,
 * so the tests call the bridge as the package's pages do (`static/bridge.js`:
 * `Android.postMessage("webCallNative", …, callbackId)`) and read the app's answer to the page's
 * `onNativeCallback`. Test classes using it need `@Config(shadows = [PageWebView::class])`.
 */
object DevicePages {
    private var next = 0
    private var users = 0

    /**
     * Signs a new user in with an air fryer (AF03, serial SN-AF-n) and a probe (WT01) bound, as the
     * pairing pages bind them; gives the two bound devices.
     */
    fun signInWithTwoDevices(server: StandInServer) = runBlocking {
        val n = ++users
        ServerApi.signUpEmail("Kim", "kim$n@example.com", "secret1")
        ServerApi.loginEmail("kim$n@example.com", "secret1")
        listOf(
            ServerApi.bindDevice(server.devices.online("af-$n", "AF03", "SN-AF-$n")),
            ServerApi.bindDevice(server.devices.online("wt-$n", "WT01", "SN-WT-$n")),
        )
    }

    /** Starts the app from its launcher and gives the devices tab's web view once it loaded the package's device list. */
    fun startOnDevicesTab(): WebView {
        AppHost.launch()
        lateinit var web: WebView
        AppHost.waitFor("the device list page") {
            val page = MainFragment.devicesFragment
            page?.view != null && shadowOf(page!!.binding.webView.also { web = it }).lastLoadedUrl?.endsWith("/device-list/index.html") == true
        }
        return web
    }

    /** Posts [body] as the page does; the app's answer to it, or null when none comes within a second (with [wait] false). */
    fun call(web: WebView, body: JSONObject, wait: Boolean = true): String? {
        val id = "cb${++next}"
        (web as BridgeWebView).bridge.postMessage("webCallNative", body.toString(), id)
        val head = "window.onNativeCallback(" + JSONObject.quote(id) + ","
        val scripts = Shadow.extract<PageWebView>(web).scripts
        var answer: String? = null
        val answered = {
            scripts.firstOrNull { head in it }?.let {
                answer = JSONArray("[" + it.substringAfter("&& window.onNativeCallback(").removeSuffix(")") + "]").getString(1)
            } != null
        }
        if (wait) AppHost.waitFor("the answer to $body", answered)
        else repeat(20) { AppHost.waitFor("the looper") { true }; answered() }
        return answer
    }

    fun action(web: WebView, action: String, params: JSONObject = JSONObject()) =
        call(web, JSONObject().put("action", action).put("params", params))

    /** webHttp: the server's reply to app/[path], which the app hands back in Base64. */
    fun http(web: WebView, path: String, body: JSONObject = JSONObject()) = JSONObject(
        String(Base64.decode(action(web, "webHttp", JSONObject().put("path", path).put("reqParams", body.toString())), Base64.DEFAULT))
    )

    /** The screen the app started last, built as Android would. */
    fun started(): Activity {
        lateinit var intent: Intent
        AppHost.waitFor("a new screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The device page of [activity] once it loaded its address. */
    fun devicePage(activity: Activity): DevicesH5SubFragment {
        val page = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DevicesH5SubFragment>().single()
        AppHost.waitFor("the device page") { page.view != null && shadowOf(page.binding.webView).lastLoadedUrl != null }
        return page
    }

    /** A device row's tap on the list page: the deeplink that opens the device's model page as a new screen. */
    fun openDevicePage(list: WebView, device: JSONObject): Activity {
        val path = "/device/${device.getString("deviceModel")}/index.html?deviceId=${device.getString("deviceId")}"
        call(list, JSONObject().put("deeplink", "dorvitec://mqtt?type=1&model=push&url=" + URLEncoder.encode(path, "UTF-8")), wait = false)
        return started()
    }

    /** A fresh database, and Bluetooth on with the permissions the pairing pages ask for granted. */
    fun startWithBluetooth() {
        LitePal.use(LitePalDB("app_test", 4))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The page of type [T] that [activity] shows, once its view is made. */
    inline fun <reified T : Fragment> page(activity: Activity): T {
        lateinit var page: T
        AppHost.waitFor("the page ${T::class.simpleName}") {
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }?.also { page = it } != null
        }
        return page
    }

    /** The row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View {
        lateinit var row: View
        AppHost.waitFor("a row \"$text\"") {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppHost.visibleTexts(it).joinToString() }?.also { row = it } != null
        }
        return row
    }

    /** A tap, once the app's guard against double taps (one tap per [interval] ms, app-wide) lets it through. */
    fun tap(view: View, interval: Long = app.config.DebugFlags.defaultClickInterval) {
        AppHost.waitFor("the tap guard") { System.currentTimeMillis() - app.cache.CacheEntry.lastClickTime >= interval }
        view.performClick()
    }
}
