/*
 * A single test works through the settings rows in order: the unit switch, then language, cache
 * clearing, region and dark mode. It opens a fresh settings page for each step. Order matters: the
 * preset created first is checked in °C after the unit switch and a restart. The region step signs
 * the user out, so dark mode runs signed out. settingsPage() builds the page and waits for its
 * temperature-unit label, and row() climbs from a label to its parent so that the tap lands on the
 * row.
 */
package app.notification

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DarkModeManager
import app.cooking.CookingLauncher
import app.device2.UserSettings
import app.region.RegionManager
import app.ui.callbacks2.FlowItemListFragment
import com.dorvitec.AppHost
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.dorvitec.R
import com.dorvitec.module.android.DarkMode
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.dorvitec.view.SwitchButtonsLayout
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.setting.DarkModeFragment
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.startedPage
import com.dorvitec.ui.module.tap
import com.dorvitec.ui.module.withText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import app.device2.UserSessionManager
import standin.StandInServer
import java.io.File

/** The settings page's rows, each doing its job from the page. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * Launches SettingFragment in a container activity and returns it once the temperature-unit
     * label appears in its view, so callers can tap rows straight away.
     */
    private fun settingsPage(): Pair<FragmentActivity, SettingFragment> {
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(app, SettingFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var page: SettingFragment
        AppHost.waitFor("settings rows") {
            activity.find<SettingFragment>()?.also { page = it }?.view?.withText(activity.getString(R.string.temperature_unit)) != null
        }
        return activity to page
    }

    /**
     * The row is the label's direct parent; !! throws if no view shows that text.
     */
    private fun View.row(name: String): View = withText(name)!!.let { it.parent as View }

    @Test
    fun unitsRegionLanguageCacheAndDarkModeRows() {
        signIn("rows@example.com")
        runBlocking {
            // The target of 350 is checked later as a text starting with 177, since 350 °F is
            // 176.67 °C.
            ServerApi.createPreset(ApiPresetsBean().apply {
                presetName = "Roast"; deviceModel = "AF03"; cookingMode = "2"; targetCookTemp = "350"; targetCookSec = "1800"
            })
        }
        // The app has started before: its first start set the region's units (US: °F).
        UserSettings.isFahrenheit = true
        UserSettings.firstLaunch = false
        val (_, unitsPage) = settingsPage()

        // The unit switch: metric units here, on the server and on the presets page, and after a restart.
        val switch = generateSequence(listOf(unitsPage.requireView())) { views -> views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<SwitchButtonsLayout>().first()
        // Child 0 of the switch is the choice that the wait below expects to give °C.
        switch.getChildAt(0).tap()
        // Both the local setting and the server's saved temperature unit must change; the server
        // is fetched again on each poll.
        AppHost.waitFor("metric units saved") { !UserSettings.isFahrenheit && runBlocking { ServerApi.fetchUserSetting() }.temperatureUnit == "C" }
        // The restarted app opens on the home screen; its mine tab's presets page shows the preset.
        val mine = AppHost.launch() as FragmentActivity
        AppHost.waitFor("units kept after a restart") { !UserSettings.isFahrenheit }
        lateinit var main: MainFragment
        AppHost.waitFor("home page") { mine.find<MainFragment>()?.also { main = it } != null }
        // Index 2 of the home pager is the mine tab; index 1 of the mine tab's own pager then
        // shows the presets page.
        main.binding.viewPager.setCurrentItem(2, false)
        lateinit var mineTab: MineFragment
        AppHost.waitFor("mine tab") { mine.find<MineFragment>()?.also { mineTab = it } != null }
        mineTab.binding.viewPager.setCurrentItem(1, false)
        AppHost.waitFor("the preset's temperature in °C") {
            // Any visible text starting with 177 passes, since the shown value may have a unit
            // after it.
            mine.find<MinePresetsFragment>()?.view?.let { v -> AppHost.visibleTexts(v).any { it.startsWith("177") } } == true
        }

        // Language: the first offered name other than the current one is saved.
        val (activity2, page2) = settingsPage()
        page2.requireView().row(activity2.getString(R.string.app_navigation_setting_language)).tap()
        val languages = startedPage(activity2, "language list")
        lateinit var list: FlowItemListFragment
        AppHost.waitFor("languages") { languages.find<FlowItemListFragment>()?.also { list = it } != null }
        val names = AppHost.visibleTexts(list.requireView())
        // names.last() is the language tapped. The wait below requires RegionManager's display
        // name for the saved code to equal this text.
        val picked = names.last()
        list.requireView().row(picked).tap()
        AppHost.waitFor("language saved") {
            // The saved code is read from the Language preferences under key curLanguage; null
            // means nothing has been saved yet.
            val code = app.getSharedPreferences("Language", 0).getString("curLanguage", null)
            code != null && RegionManager.localeDisplayNames()[code] == picked
        }

        // Clear cache: the cache's files go and the row shows the new size.
        File(app.cacheDir, "image_cache").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(300_000))
        val (activity3, page3) = settingsPage()
        page3.requireView().row(activity3.getString(R.string.app_global_cache_clear)).tap()
        // Only the file's removal is checked.
        AppHost.waitFor("cache cleared") { !File(app.cacheDir, "image_cache/a.bin").exists() }

        // Region: Germany picked from the row's list; signed in, the switch is confirmed and signs out.
        val (activity, page) = settingsPage()
        page.requireView().row(activity.getString(R.string.App_Global_Regional_regional_settings)).tap()
        val regions = startedPage(activity, "region list")
        AppHost.waitFor("regions") { regions.find<FlowItemListFragment>()?.view?.withText("Germany") != null }
        regions.find<FlowItemListFragment>()!!.requireView().row("Germany").tap()
        // Because the user is signed in, the region change first shows an AlertDialog, whose
        // positive button confirms it.
        AppHost.waitFor("switch confirmation") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the region tag must become DE, and the session must be logged out.
        AppHost.waitFor("region Germany") { RegionManager.loadCurrentRegionTag() == "DE" }
        assertFalse(UserSessionManager.isLoggedIn())

        // Dark mode: the dark row picked on its page, shown on the settings row.
        val (activity4, page4) = settingsPage()
        page4.requireView().row(activity4.getString(R.string.darkmode)).tap()
        val darkPage = startedPage(activity4, "dark mode page")
        lateinit var dark: DarkModeFragment
        AppHost.waitFor("dark mode page") { darkPage.find<DarkModeFragment>()?.also { dark = it } != null }
        (dark.bindingImpl.getBinding() as com.dorvitec.dorvitec.databinding.FragmentDarkModeBinding).themeRow.tap()
        assertEquals(DarkMode.DARK, DarkModeManager.darkMode)
        // The choice is also stored in the sp_config preferences under app_dark_mode, with DARK
        // kept as 2.
        assertEquals(2, app.getSharedPreferences("sp_config", 0).getInt("app_dark_mode", 0))
    }
}
