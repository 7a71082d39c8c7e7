/*
 * Checks that a preset created on the server for a signed-in user is listed on the mine tab's
 * presets page. The test signs up, saves the login and creates the preset in one runBlocking
 * block, then launches MainFragment in the container activity through the intent that
 * CookingLauncher hands back. It selects item 2 of the main pager and item 1 of the mine pager,
 * then waits until the presets fragment's visible texts contain the preset's name.
 */
package com.dorvitec.ui.module.mine_presets

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.api.bean.ApiPresetsBean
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

@RunWith(RobolectricTestRunner::class)
class MinePresetsTest {
    companion object {
        /**
         * The class's server starts on first use of the companion and publishes its base URL as
         * the API URL property.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }


    /**
     * This gives the first attached child fragment of the class, or null if there is none yet.
     */
    private fun <T : Fragment> Fragment.child(cls: Class<T>): T? =
        childFragmentManager.fragments.filterIsInstance(cls).firstOrNull()

    @Test
    fun signedInUsersPresetIsListedOnThePresetsPage() {
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Kim", "kim@example.com", "secret1")
            // as the sign-in page does with the login it gets
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail("kim@example.com", "secret1"), true)
            // The preset is created after the session is saved. Only presetName and deviceModel
            // are set; the name is what the list check looks for.
            ServerApi.createPreset(ApiPresetsBean().apply { presetName = "Crispy Wings"; deviceModel = "AF03" })
        }
        val app = RuntimeEnvironment.getApplication()
        var intent: android.content.Intent? = null
        // The launcher passes the intent to the callback instead of starting the activity;
        // Robolectric builds it next.
        CookingLauncher.launchFragment(app, MainFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var main: MainFragment
        AppHost.waitFor("home page") {
            activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.also { main = it } != null
        }
        // The pagers are switched without their smooth scroll, which needs real frame time.
        main.binding.viewPager.setCurrentItem(2, false)
        lateinit var mine: MineFragment
        AppHost.waitFor("mine tab") { main.child(MineFragment::class.java)?.also { mine = it }?.view != null }
        // Item 1 of the mine pager is the presets list, where item 2 is history.
        mine.binding.viewPager.setCurrentItem(1, false)
        // the preset's name shows in the list
        AppHost.waitFor("Crispy Wings in the preset list") {
            val presets = mine.child(MinePresetsFragment::class.java)?.view
            presets != null && "Crispy Wings" in AppHost.visibleTexts(presets)
        }
    }
}
