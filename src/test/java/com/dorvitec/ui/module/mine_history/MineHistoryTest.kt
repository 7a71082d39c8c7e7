/*
 * Checks that a cook recorded on the server for a signed-in user appears, by its end date, on the
 * mine tab's history page. The test signs up, logs in and saves the session inside runBlocking,
 * then has the server record the cook. It gets the launch intent for MainFragment from
 * CookingLauncher and builds the container activity with it. It then selects the main pager's item
 * 2 and the mine pager's item 2, and waits until the history fragment's visible texts include the
 * formatted date.
 */
package com.dorvitec.ui.module.mine_history

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MineHistoryTest {
    companion object {
        /**
         * The server starts once for the class and writes its base URL into the API URL system
         * property.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }


    /**
     * This returns the first child fragment of the given class, or null while none is attached.
     */
    private fun <T : Fragment> Fragment.child(cls: Class<T>): T? =
        childFragmentManager.fragments.filterIsInstance(cls).firstOrNull()

    @Test
    fun signedInUsersCookIsListedOnTheHistoryPage() {
        val stop = 1_709_640_000_000L // 5 March 2024
        runBlocking {
            // The test waits for app start before making any server call.
            AppHost.waitForStart()
            ServerApi.signUpEmail("Lee", "lee@example.com", "secret1")
            val login = ServerApi.loginEmail("lee@example.com", "secret1")
            // The login is saved in the session, so the pages opened below run as this user.
            UserSessionManager.saveLoginInfo(login, true)
            // as the thermometer's cloud link reports a finished cook
            server.content.addCook(login.userId, "d1", "WT01", stop - 3_600_000L, stop)
        }
        val app = RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        // The intent arrives through the callback. It stays null if the callback is never invoked.
        CookingLauncher.launchFragment(app, MainFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var main: MainFragment
        AppHost.waitFor("home page") {
            activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.also { main = it } != null
        }
        // Item 2 of the main pager hosts MineFragment.
        main.binding.viewPager.setCurrentItem(2, false)
        lateinit var mine: MineFragment
        AppHost.waitFor("mine tab") { main.child(MineFragment::class.java)?.also { mine = it }?.view != null }
        // Item 2 of the mine pager is the history list.
        mine.binding.viewPager.setCurrentItem(2, false)
        // the cook's end date shows in the list
        val date = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(stop)
        AppHost.waitFor("$date in the history list") {
            val history = mine.child(MineHistoryFragment::class.java)?.view
            history != null && date in AppHost.visibleTexts(history)
        }
    }
}
