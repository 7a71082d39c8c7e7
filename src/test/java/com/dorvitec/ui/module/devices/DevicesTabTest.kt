/*
 * Starts the signed-in app on its devices tab and checks that tab. The list page is a real file in
 * the unpacked package, MainFragment's pager sits at index 1 with the fragment container shown,
 * and the bottom navigation shows the home, device and mine titles in that order. Tapping the
 * third tab moves the pager to 2 and hides the container; tapping the second tab brings both back.
 */
package com.dorvitec.ui.module.devices

import app.config.DebugFlags
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.net.URI

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class DevicesTabTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() = LitePal.use(LitePalDB("app_test", 4))

    @Test
    fun aSignedInStartShowsThePackagesDeviceListInTheDevicesTabAndTheTabsSwitchByTapping() {
        DevicePages.signInWithTwoDevices(server)
        val web = DevicePages.startOnDevicesTab()
        // the page is the bundled package's, unpacked into the app's files
        assertTrue(File(URI(shadowOf(web).lastLoadedUrl)).isFile)
        // The devices fragment is a child of MainFragment, which holds the pager and the
        // navigation.
        val main = MainFragment.devicesFragment!!.parentFragment as MainFragment
        assertEquals(1, main.binding.viewPager.currentItem)
        assertTrue(main.binding.fragmentContainer.isShown)
        val tabs = main.binding.bottomNavigation
        val titles = listOf(R.string.home, R.string.device, R.string.mine).map { main.getString(it) }
        AppHost.waitFor("the three tabs") { AppHost.visibleTexts(tabs) == titles }
        // The navigation's children 0 to 2 follow the title order, so child 2 is mine and child 1
        // is device.
        tabs.getChildAt(2).performClick()
        AppHost.waitFor("the mine tab") { main.binding.viewPager.currentItem == 2 && !main.binding.fragmentContainer.isShown }
        Thread.sleep(DebugFlags.defaultClickInterval) // taps closer together than the app's click interval are dropped
        tabs.getChildAt(1).performClick()
        AppHost.waitFor("the devices tab again") { main.binding.viewPager.currentItem == 1 && main.binding.fragmentContainer.isShown }
    }
}
