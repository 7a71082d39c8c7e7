/*
 * Tests the rules for MQTT commands. BtCmdFactory output carries the given fields, and each build
 * takes the next sequence number. MqttHelperImpl.onTopicMessage parses a raw payload, applies a
 * status report to DeviceListManager and hands each command id on once to the listeners in
 * MqttMessageDispatcher. Messages without cmdData are dropped. A report without probes must not
 * throw inside a coroutine. Handing on runs on the main looper, so each test idles it before
 * asserting.
 */
package app.mqtt

import android.os.Looper
import app.bluetooth.cmd.BtCmdFactory
import app.device2.DeviceListManager
import app.mirera.MqttMessageDispatcher
import com.dorvitec.api.bean.mqtt.ReduceBean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class CommandRulesTest {
    companion object {
        /**
         * Companion properties are initialized when the test class loads, so the API URL points at
         * this server before any test code runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Test
    fun aCookingActionIsBuiltWithItsDataAndTheNextSequenceNumber() {
        val first = JSONObject(BtCmdFactory.buildCmd("880000", "WT01", "c1", "WT01:cooking:action", """{"probeColor":"probe1","targetTemperature":1650}""").json!!)
        val second = JSONObject(BtCmdFactory.buildCmd("880000", "WT01", "c2", "WT01:cooking:action", null).json!!)
        assertEquals("c1", first.getString("cmdId"))
        assertEquals("WT01:cooking:action", first.getString("cmdType"))
        assertEquals("WT01", first.getString("deviceType"))
        assertEquals(1650, first.getJSONObject("cmdData").getInt("targetTemperature"))
        // The two builds run one after another, and the second gets a sequence number one higher.
        // A null data string gives a JSON null for cmdData.
        assertEquals(first.getLong("cmdSeqNo") + 1, second.getLong("cmdSeqNo"))
        assertTrue(second.isNull("cmdData"))
    }

    /** The app's MQTT client, as it is built for a visitor (creation ends at once: no one is signed in), and what it hands on. */
    private fun client(handed: MutableList<String>): MqttHelperImpl {
        // Each call adds one more listener to the shared dispatcher list; it writes into this
        // test's own list.
        MqttMessageDispatcher.messageCallbacks.add(object : MqttMessageListener {
            override fun onMessage(topic: String, data: ReduceBean.CmdTypeDataBean) {
                handed.add("${data.cmdType} ${data.deviceId}")
            }
        })
        return MqttHelperImpl(TopicMessageHandler(), {}, {})
    }

    @Test
    fun aStatusReportIsAppliedAndHandedOnOnceForItsCommandId() {
        val handed = mutableListOf<String>()
        val client = client(handed)
        val report = """{"cmdType":"WT01:status:report","deviceId":"dev-1","cmdId":"r1","cmdData":{"globalStatus":"online",
            "probes":[{"deviceSn":"WT01P1","probeColor":"probe1","cookingState":"cooking","curTemperature":1500}]}}"""
        // as the MQTT client hands a message on: the raw payload; the broker may deliver it twice
        client.onTopicMessage("device/dev-1/status", report.toByteArray())
        // The same cmdId r1 arrives twice, yet the list ends with a single entry.
        client.onTopicMessage("device/dev-1/status", report.toByteArray())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("WT01:status:report dev-1"), handed)
        // globalStatus "online" in cmdData is what sets the device's state.
        assertEquals(true, DeviceListManager.deviceHelper.isDeviceOnline("dev-1"))
    }

    @Test
    fun aMessageWithoutDataIsDropped() {
        val handed = mutableListOf<String>()
        val client = client(handed)
        client.onTopicMessage("device/dev-2/status", """{"cmdType":"WT01:status:report","deviceId":"dev-2","cmdId":"r2","cmdData":null}""".toByteArray())
        // One message has an explicit null and one has no cmdData key; both are dropped.
        // isDeviceOnline then gives null, because no state was recorded for dev-2.
        client.onTopicMessage("device/dev-2/status", """{"cmdType":"WT01:status:report","deviceId":"dev-2","cmdId":"r3"}""".toByteArray())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), handed)
        assertNull(DeviceListManager.deviceHelper.isDeviceOnline("dev-2"))
    }

    @Test
    fun aStatusReportWithoutProbesIsIgnoredWithoutACrash() {
        // StartApp's default handler only prints what a coroutine throws; the app would crash
        val uncaught = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception that reaches the default handler is collected, so a crash shows up as a
        // failed assertion. The old handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            // The command listener is called directly, not through onTopicMessage. The arguments
            // are the raw JSON, the device id and the command type, and cmdData has no probes.
            MqttMessageDispatcher.commandListener.onCommand(
                ReduceBean.CmdTypeDataBean("""{"deviceId":"dev-3","cmdData":{"globalStatus":"online"}}""", "dev-3", "WT01:status:report")
            )
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }
}
