/*
 * Live tests of the wireless probe page. Each test signs in a user with a bound probe base and
 * opens the main screen once its MQTT client is connected and has the device list. The server then
 * reports a probe reading, the test waits for the app to start WirelessProbeActivityFragment, and
 * it checks the page's texts and views.
 */
package app.mqtt

import app.mqtt.LiveCooking.startedPage
import app.mqtt.LiveCooking.openMainConnected
import app.mqtt.LiveCooking.signInWithProbe
import app.mqtt.LiveCooking.waitFor
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProbePageTest {
    companion object {
        /**
         * Set when the class loads, so the app's API calls go to this server for every test here.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        // Both classes here select the database "probe_page" at version 4 before the providers
        // start.
        LitePal.use(LitePalDB("probe_page", 4))
        AppHost.startProviders()
    }

    @Test
    fun aProbesReportedTemperaturesShowOnTheProbePage() {
        val (_, deviceId) = signInWithProbe(server, "pia@example.com")
        // This returns only once MQTT is connected and the device is listed, so the report that
        // follows reaches a subscribed client.
        openMainConnected(deviceId)
        // The probe's sensors read 212.0 °F inside and 700.0 °F around it (past the WT01's 662 °F),
        // and the base reports it.
        server.live.sense(deviceId, "probe1", 2120, 7000)
        // startedPage waits for the intent that names the page class, then builds its container
        // activity.
        val page = startedPage(WirelessProbeActivityFragment::class.java)
        // The message string is built once, when waitFor is called, so it lists the texts from
        // before the wait.
        waitFor("the probe's temperatures on the probe page (${AppHost.visibleTexts(page.window.decorView)})") {
            val texts = AppHost.visibleTexts(page.window.decorView)
            // under the title, the subtitle as it is written
            texts.containsAll(listOf("700", ".0", "212", ".00", page.getString(R.string.home_body_temperature)))
        }
    }
}

/** The probe page of a base with a probe hides its no-probe prompt (its own class: the main screen opens once per JVM). */
@RunWith(RobolectricTestRunner::class)
class ProbePagePromptTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("probe_page", 4))
        AppHost.startProviders()
    }

    @Test
    fun aBaseWithAProbeHidesTheNoProbePrompt() {
        val (_, deviceId) = signInWithProbe(server, "pim@example.com")
        openMainConnected(deviceId)
        server.live.sense(deviceId, "probe1", 2120, 7000)
        val page = startedPage(WirelessProbeActivityFragment::class.java) as AppCompatActivity
        waitFor("the probe's temperature on the probe page") { "212" in AppHost.visibleTexts(page.window.decorView) }
        // single() fails if no page fragment or more than one is present.
        val binding = page.supportFragmentManager.fragments.filterIsInstance<WirelessProbeActivityFragment>().single().binding
        assertEquals(View.VISIBLE, binding.temperatureView.visibility)
        // The assertion is "not VISIBLE", so the prompt may be either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, binding.noProbePromptTv.visibility)
    }
}
