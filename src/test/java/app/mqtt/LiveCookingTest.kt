package app.mqtt

import android.os.Looper
import app.api.data.ServerApi
import app.device2.DeviceListManager
import app.mirera.MqttMessageDispatcher
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.StringMessageTimeBean
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LiveCookingTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun freshDatabase() = LitePal.use(LitePalDB("live_cooking", 4))

    private fun idleUntil(what: () -> String, done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for ${what()}")
    }

    /** The MQTT client the app builds for a signed-in user (AppLogger.connect), once its creation has settled. */
    private fun signedInClient(email: String): MqttHelperImpl {
        runBlocking {
            ServerApi.signUpEmail("Liv", email, "secret1")
            ServerApi.loginEmail(email, "secret1")
        }
        // The login store's posted values reach their observers before the client exists.
        shadowOf(Looper.getMainLooper()).idle()
        var settled = false
        // The stand-in has no broker, so creation ends in destroy(); messages still arrive through the listener.
        val client = MqttHelperImpl(TopicMessageHandler(), {}, { settled = true })
        idleUntil({ "the MQTT client's creation to settle" }) { settled }
        return client
    }

    @Test
    fun probeStatusReportReachesTheCookingPagesState() {
        val client = signedInClient("liv@example.com")
        MqttMessageDispatcher.initialize()
        // What the overheat page is shown, taken as each snapshot arrives (a dying client clears the list later).
        var shown: MqttProbeStatBean.MqttProbeStatBeans? = null
        @Suppress("UNCHECKED_CAST")
        DeviceListManager.cacheStore.observeForever { list ->
            (list as List<MqttProbeStatBean.MqttProbeStatBeans>?)?.find { it.deviceId == "dev-live" }?.let { shown = it }
        }
        val message = """{"cmdType":"WT01:status:report","deviceId":"dev-live","cmdId":"cmd-live-1",
            "cmdData":{"globalStatus":"online","batteryValue":80,"probes":[{"deviceSn":"P-live","probeColor":"probe1",
            "cookingState":"overheat","curTemperature":712,"curAmbientTemperature":3105,"cookUuid":"cook-live"}]}}"""
        // As the MQTT client hands a message on: the raw payload to IMqtt.Listener.onTopicMessage.
        client.onTopicMessage("device/dev-live/status", message.toByteArray())
        idleUntil({ "the overheat page's probe state (now ${DeviceListManager.cacheStore.value}, online ${DeviceListManager.deviceHelper.isDeviceOnline("dev-live")}, H5 cache ${MqttMessageDispatcher.cacheMap.keys})" }) { shown != null }
        val probe = shown!!.list.single()
        assertEquals(712, probe.curTemperature)
        assertEquals(3105, probe.curAmbientTemperature)
        assertEquals(true, DeviceListManager.deviceHelper.isDeviceOnline("dev-live"))
        // The H5 cooking pages read the latest report per command type and device.
        val cached = MqttMessageDispatcher.cacheMap["WT01:status:report-dev-live"] as StringMessageTimeBean
        val cachedProbe = JSONObject(cached.msg).getJSONObject("cmdData").getJSONArray("probes").getJSONObject(0)
        assertEquals(712, cachedProbe.getInt("curTemperature"))
    }
}
