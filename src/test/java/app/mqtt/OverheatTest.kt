package app.mqtt

import android.os.Looper
import android.view.View
import app.device2.DeviceListManager
import app.device2.NotifySoundPlayer
import app.dialog.OverHeatActivity
import app.mqtt.LiveCooking.openMainConnected
import app.mqtt.LiveCooking.signInWithProbe
import app.mqtt.LiveCooking.startedPage
import app.mqtt.LiveCooking.waitFor
import androidx.appcompat.app.AppCompatActivity
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.GlobalFloatingOverheatLayoutBinding
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import com.dorvitec.ui.module.mqtt.WirelessProbeFloatingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverheatTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("overheat", 4))
        AppHost.startProviders()
    }

    @Test
    fun anOverheatReportShowsTheWarningAndPostsTheNotification() {
        val (_, deviceId) = signInWithProbe(server, "oli@example.com")
        val main = openMainConnected(deviceId) as AppCompatActivity
        // The probe's surroundings pass the WT01's limit (662 °F): the base reports it overheating.
        server.live.sense(deviceId, "probe1", 1500, 7000)
        // the floating warning over the current screen, counting one overheating device
        lateinit var floating: WirelessProbeFloatingFragment
        waitFor("the floating overheat warning") {
            main.supportFragmentManager.fragments.filterIsInstance<WirelessProbeFloatingFragment>().firstOrNull()?.also { floating = it } != null
        }
        assertEquals("1", (floating.bindingImpl.binding as GlobalFloatingOverheatLayoutBinding).text.text.toString())
        assertEquals("3", NotifySoundPlayer.soundTag)
        // the cloud's alert, shown as the cooking notification on the screen
        waitFor("the overheat notification (${AppHost.visibleTexts(main.window.decorView)})") {
            val toast = main.window.decorView.findViewWithTag<View>("tag_global_toast")
            toast != null && AppHost.visibleTexts(toast).any { "overheating" in it }
        }
        // and the probe page, with the ambient reading marked
        val page = startedPage(WirelessProbeActivityFragment::class.java)
        waitFor("the overheat page") { "700" in AppHost.visibleTexts(page.window.decorView) }
    }
}

/** A device list refresh keeps the cooking notification of a device still bound (its own class: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
class OverheatRefreshTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("overheat", 4))
        AppHost.startProviders()
    }

    @Test
    fun aDeviceListRefreshKeepsTheNotificationOfABoundDevice() {
        val (userId, deviceId) = signInWithProbe(server, "ola@example.com")
        val main = openMainConnected(deviceId) as AppCompatActivity
        server.live.sense(deviceId, "probe1", 1500, 7000)
        val notification = {
            val toast = main.window.decorView.findViewWithTag<View>("tag_global_toast")
            toast != null && AppHost.visibleTexts(toast).any { "overheating" in it }
        }
        waitFor("the overheat notification", check = notification)
        // The cloud sends the user's device list again, the probe base still in it; the second
        // list is handled after the first one's check of the notification.
        repeat(2) {
            val shown = DeviceListManager.deviceListLiveData.value
            server.broker.sendDeviceList(userId)
            waitFor("the refreshed device list") { DeviceListManager.deviceListLiveData.value !== shown }
        }
        // past the notification's slide-out, had it been dismissed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("the overheat notification (${AppHost.visibleTexts(main.window.decorView)})", notification())
    }
}

/** The floating warning's fragment leaves with its container (its own class: the main screen opens once per JVM). */
@RunWith(RobolectricTestRunner::class)
class OverheatFloatingTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("overheat", 4))
        AppHost.startProviders()
    }

    @Test
    fun anOverheatAfterTheListEmptiedShowsOneFloatingWarning() {
        val (_, deviceId) = signInWithProbe(server, "olf@example.com")
        val main = openMainConnected(deviceId) as OverHeatActivity
        val warnings = { main.supportFragmentManager.fragments.filterIsInstance<WirelessProbeFloatingFragment>().size }
        server.live.sense(deviceId, "probe1", 1500, 7000)
        waitFor("the floating overheat warning") { warnings() == 1 }
        // As a login change does: the new MQTT client starts with an empty overheat list, and the
        // warning fades out.
        AppLogger.reconnect("when loginInfo change")
        waitFor("the warning gone") { main.floatingView == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the probe still overheating, reported to the new client
        waitFor("the floating overheat warning again") {
            server.live.sense(deviceId, "probe1", 1500, 7000)
            main.floatingView != null
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, warnings())
    }
}
