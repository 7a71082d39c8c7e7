package app.mqtt

import android.os.Looper
import app.mqtt.LiveCooking.openMainConnected
import app.mqtt.LiveCooking.signInWithProbe
import app.mqtt.LiveCooking.waitFor
import com.dorvitec.AppHost
import com.dorvitec.module.mqtt.IMqtt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Broker
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class LiveCookingTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("live_cooking", 4))
        AppHost.startProviders()
    }

    @Test
    fun theAppConnectsToTheBrokerAndSubscribesToItsTopics() {
        val (userId, deviceId) = signInWithProbe(server, "liv@example.com")
        // connected, with the device list the broker sent on the user topic's subscription
        openMainConnected(deviceId)
        waitFor("the subscriptions (${server.broker.subscribed(userId)})") {
            server.broker.subscribed(userId).containsAll(listOf(Broker.userTopic(userId), Broker.deviceTopic(deviceId)))
        }
    }

    @Test
    fun twoReconnectsInARowLeaveTheAppWithItsNewClient() {
        signInWithProbe(server, "rec@example.com")
        // connected, as the app connects when it comes back to the foreground
        AppLogger.connect("when app come back to foreground", true)
        waitFor("the MQTT connection (state ${AppLogger.mqttStatus.value})") { AppLogger.mqttStatus.value == 1 }
        // As a login and then a dictionary change do: the second reconnect drops the client the
        // first built while that one still waits for its connection model (the stand-in answers
        // no request while it is held).
        synchronized(server) {
            AppLogger.reconnect("when loginInfo change")
            shadowOf(Looper.getMainLooper()).idle()
            AppLogger.reconnect("when appDict change")
        }
        waitFor("the MQTT connection again (state ${AppLogger.mqttStatus.value})") { AppLogger.mqttStatus.value == 1 }
        assertNotNull("the app's MQTT client", AppLogger.client)
        assertEquals(IMqtt.MqttStatus.Connected, AppLogger.client?.dorvitecMqtt?.currentStatus)
    }
}
