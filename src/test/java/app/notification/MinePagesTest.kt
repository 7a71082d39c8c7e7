/*
 * Before each test, a fresh user signs up and logs in. MainFragment then opens in a container
 * activity, and its pager moves to the Mine tab, which is awaited until it shows the user's name.
 * Taps on the tab only queue an activity, so opened() takes that intent from a started-activity
 * queue and builds it. While the settings page is open, UserSettings.isFahrenheit is flipped, and
 * the page's switch row must follow. Before the second tap, the test sleeps for the app's click
 * interval so that the tap is not dropped.
 */
package app.notification

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import app.device2.UserSettings
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.my_info.MyInfoFragment
import kotlinx.coroutines.runBlocking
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

/**
 * The Mine tab's settings and my-info pages read the unit and user-info LiveData, which hold
 * results (a success carrying the value) for every observer.
 */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    companion object {
        /**
         * Shared by the class; the API property points at it from the start.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private lateinit var mine: MineFragment
    /**
     * The nanoTime suffix gives each test instance a different email, so sign-up does not collide
     * with accounts left on the shared server.
     */
    private val email = "mira${System.nanoTime()}@example.com"

    @Before
    fun openMineTab() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        // Waits for AppHost to finish starting, then signs up and stores the login. All of this
        // happens before the page opens, so the page loads signed in.
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Mira", email, "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail(email, "secret1"), true)
        }
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var main: MainFragment
        AppHost.waitFor("main screen") {
            activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.also { main = it } != null
        }
        // Index 2 of the main pager is the Mine tab, as the wait below confirms; false skips the
        // scroll animation.
        main.binding.viewPager.setCurrentItem(2, false)
        // The wait needs the MineFragment to be attached and its view to show the user's name, so
        // the user info must have loaded.
        AppHost.waitFor("mine tab with the user's name") {
            main.childFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.also { mine = it }
                ?.view?.let { "Mira" in AppHost.visibleTexts(it) } == true
        }
    }

    /** Starts the page the Mine tab's tap asked for, as Android would. */
    private fun opened(): Activity {
        // The tap may start its activity from the fragment's activity or from the application, so
        // both queues are checked, the activity first.
        val next = shadowOf(mine.requireActivity()).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, next).setup().get()
    }

    @Test
    fun settingsAndMyInfoOpenFromTheMineTab() {
        // The settings icon opens the settings rows; a unit changed later reaches its switch row.
        mine.binding.icon.performClick()
        val settingsPage = opened()
        AppHost.waitFor("settings rows") {
            val texts = AppHost.visibleTexts(settingsPage.window.decorView)
            settingsPage.getString(R.string.Notice) in texts && settingsPage.getString(R.string.temperature_unit) in texts
        }
        val settings = (settingsPage as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        // Flipping the current value guarantees a change whichever unit was set before.
        val fahrenheit = !UserSettings.isFahrenheit
        UserSettings.isFahrenheit = fahrenheit
        // The first SwitchItem in the page's adapter is the row checked for the unit.
        AppHost.waitFor("the unit switch follows") { settings.adapter.items.filterIsInstance<SwitchItem>().first().checked == fahrenheit }
        // The user's name opens my info, which shows the nickname. Clicks closer together than the
        // app's click interval (wall-clock time) are dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
        mine.binding.text.performClick()
        val infoPage = opened()
        AppHost.waitFor("my info page with the nickname") {
            // firstOrNull and the null view check let the wait run before the fragment is
            // attached. The nickname may be part of a longer text, so each text is checked for
            // containing it.
            val info = (infoPage as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MyInfoFragment>().firstOrNull()
            info?.view != null && AppHost.visibleTexts(info.requireView()).any { "Mira" in it }
        }
    }
}
