package app.mqtt

import android.os.Bundle
import android.os.Looper
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.DeviceListManager
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.runBlocking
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
import standin.Broker
import standin.StandInServer
import java.time.Duration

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

    /** Lets the main looper run until [check] holds, up to about [seconds]. */
    private fun waitFor(what: String, seconds: Int = 20, check: () -> Boolean) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("not reached: $what")
    }

    /** A signed-in user with a bound WT01 probe base; gives the user's and the device's ids. */
    private fun signInWithProbe(email: String): Pair<String, String> = runBlocking {
        ServerApi.signUpEmail("Liv", email, "secret1")
        val login = ServerApi.loginEmail(email, "secret1")
        UserSessionManager.saveLoginInfo(login, true)
        // as the base's cloud link reports it online; the user binds it with its code
        val bindCode = server.devices.online("WT01-" + email, "WT01", "WT01A0001")
        val bound = ServerApi.bindDevice(bindCode)
        login.userId to bound.deviceId
    }

    /** The main screen, as the app opens it for a signed-in user. */
    private fun openMain() {
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun theAppConnectsToTheBrokerAndSubscribesToItsTopics() {
        val (userId, deviceId) = signInWithProbe("liv@example.com")
        openMain()
        waitFor("the MQTT connection (state ${AppLogger.mqttStatus.value})") { AppLogger.mqttStatus.value == 1 }
        waitFor("the subscriptions (${server.broker.subscribed(userId)})") {
            server.broker.subscribed(userId).containsAll(listOf(Broker.userTopic(userId), Broker.deviceTopic(deviceId)))
        }
        // The device list the broker sends on the user topic's subscription reached the app.
        waitFor("the device list") { DeviceListManager.findDeviceInfo(deviceId) != null }
        assertTrue(server.broker.running())
    }
}
