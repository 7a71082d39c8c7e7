package app.mqtt

import app.mqtt.LiveCooking.openMainConnected
import app.mqtt.LiveCooking.signInWithProbe
import app.mqtt.LiveCooking.waitFor
import com.dorvitec.AppHost
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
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
}
