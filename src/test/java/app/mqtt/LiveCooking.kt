package app.mqtt

import com.dorvitec.AppHost
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.DeviceListManager
import app.device2.UserSessionManager
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** What the live cooking tests share: a signed-in user with a probe base, the app's main screen, waits. */
object LiveCooking {
    /** Lets the main looper run until [check] holds, up to about [seconds]. */
    fun waitFor(what: String, seconds: Int = 20, check: () -> Boolean) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(100)
        }
        throw AssertionError("not reached: $what")
    }

    /** A signed-in user with a bound WT01 probe base; gives the user's and the device's ids. */
    fun signInWithProbe(server: StandInServer, email: String): Pair<String, String> = runBlocking {
        AppHost.waitForStart()
        ServerApi.signUpEmail("Liv", email, "secret1")
        val login = ServerApi.loginEmail(email, "secret1")
        UserSessionManager.saveLoginInfo(login, true)
        // as the base's cloud link reports it online; the user binds it with its code
        val bindCode = server.devices.online("WT01-$email", "WT01", "WT01A0001")
        login.userId to ServerApi.bindDevice(bindCode).deviceId
    }

    /** The main screen as the app opens it for a signed-in user, once its MQTT client has the device list. */
    fun openMainConnected(deviceId: String): Activity {
        var intent: Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        waitFor("the MQTT connection (state ${AppLogger.mqttStatus.value})") { AppLogger.mqttStatus.value == 1 }
        // The device list the broker sends on the user topic's subscription
        waitFor("the device list") { DeviceListManager.findDeviceInfo(deviceId) != null }
        return activity
    }

    /** The page of [page]'s class that the app starts (in a FragmentContainerActivity), created and shown. */
    fun startedPage(page: Class<*>): Activity {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = null
        waitFor("${page.simpleName} started") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == page }
                ?.also { next = it } != null
        }
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, next).setup().get()
    }
}
