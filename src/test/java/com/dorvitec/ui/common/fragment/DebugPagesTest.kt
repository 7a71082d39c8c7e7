package com.dorvitec.ui.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.UserSettings
import app.region.RegionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.databinding.HolderDorvitecDebugInputBinding
import com.dorvitec.module.base.dorvitec.debug.IotDebugEditFragment
import com.dorvitec.ui.module.allFragments
import com.dorvitec.ui.module.openPage
import com.dorvitec.module.base.dorvitec.debug.IotDebugFragment
import com.dorvitec.ui.debug.AndroidUi1Fragment
import com.dorvitec.ui.debug.AndroidUi2Fragment
import com.dorvitec.ui.debug.AndroidUi3Fragment
import com.dorvitec.ui.debug.AndroidUiFragment
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import standin.StandInServer
import ui.util.ViewUtils
import util.compare.TextBean
import java.time.Duration

/** The debug pages, opened with the app's launcher: each one's save changes what the app uses. */
@RunWith(RobolectricTestRunner::class)
class DebugPagesTest {
    companion object {
        /**
         * Started once and shared by every test in the class; its address is set as the server
         * starts, before any test runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * A getter, so every use reads the current application instead of one captured when the test
     * object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Selects the app_test database at version 4 before the providers start.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun aRegionSwitchChangesTheBaseUrlTheRequestsUse() {
        AppHost.launch(1)
        signIn("env@example.com")
        // Polls until the region list from the server holds Germany, the region changed to below.
        AppHost.waitFor("regions loaded") { RegionManager.getRegionNames()?.any { it.regionName == "Germany" } == true }
        // the first environment's address now leads nowhere; the region's is the stand-in's
        System.setProperty("dorvitec.api.url", "http://first-env.invalid/")
        try {
            RegionManager.changeRegion("Germany")
            assertEquals(server.baseUrl(), UserSettings.currentEnv.baseUrl)
            assertTrue(ServerApi.buildUrl("user/login").startsWith(server.baseUrl()))
            runBlocking { ServerApi.loginEmail("env@example.com", "secret1") }
        } finally {
            System.setProperty("dorvitec.api.url", server.baseUrl())
        }
    }

    @Test
    fun theIotEditPageHandsBackWhatWasTyped() {
        val args = Bundle().apply {
            putString("DORVITEC_PARAMS_1", "Environment")
            // The page takes its title under key 1 and its rows under key 2, as a serializable
            // list of TextBean.
            putSerializable("DORVITEC_PARAMS_2", arrayListOf(TextBean("http://old.example/")))
        }
        val (activity, page) = openPage<IotDebugEditFragment>(args)
        val rcv = page.requireView().findViewById<RecyclerView>(com.dorvitec.module.base.R.id.rcv)
        // Each list entry gives one row, so the single entry yields one child.
        AppHost.waitFor("address row") { rcv.childCount == 1 }
        val input = HolderDorvitecDebugInputBinding.bind(rcv.getChildAt(0))
        assertEquals("http://old.example/", input.et.text.toString())
        // typed a moment after the row was filled (the field hands on at most one edit per 500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520))
        input.et.setText("http://new.example/")
        // The options menu appears only once the page has set it up; its single item is the OK
        // action.
        AppHost.waitFor("OK item") { shadowOf(activity).optionsMenu?.size() == 1 }
        page.onOptionsItemSelected(shadowOf(activity).optionsMenu!!.getItem(0))
        // Selecting the item sets RESULT_OK and returns the edited list under DORVITEC_PARAMS_1,
        // the key the title used on the way in.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("UNCHECKED_CAST")
        val items = shadowOf(activity).resultIntent.getSerializableExtra("DORVITEC_PARAMS_1") as ArrayList<TextBean>
        assertEquals("http://new.example/", items.single().text)
    }

    @Test
    fun theH5PageSavesItsSwitch() {
        val page = openPage<DevicesH5UrlDebugFragment>().second
        page.binding.debugButton.tap()
        // The switch is read back from the stored values, with false as the default if nothing was
        // saved.
        assertEquals(true, ViewUtils.getStoredValue(false, "isDevicesH5CtrlDebug"))
        assertTrue(page.binding.logText.text.endsWith("开启中!"))
    }

    @Test
    fun theOtherDebugPagesRender() {
        for (cls in listOf(SwitchEnvironmentFragment::class.java, IotDebugFragment::class.java, AndroidUiFragment::class.java,
            AndroidUi1Fragment::class.java, AndroidUi2Fragment::class.java, AndroidUi3Fragment::class.java)) {
            var intent: Intent? = null
            // The launcher hands its intent to the callback instead of starting it, so each page
            // gets its own FragmentContainerActivity built here.
            CookingLauncher.launchFragment(app, cls, Bundle()) { intent = it }
            val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
            // A page counts as rendered once an instance of its class, at any depth of nested
            // fragments, has a view that is shown.
            AppHost.waitFor("${cls.simpleName} shown") { activity.allFragments().any { cls.isInstance(it) && it.view?.isShown == true } }
        }
    }
}
