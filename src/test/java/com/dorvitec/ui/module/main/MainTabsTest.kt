/*
 * Drives the bottom navigation with touch events under Robolectric's native graphics mode. After a
 * new user signs up and the login is saved, the main fragment is built in a container activity.
 * The test waits until three laid-out tabs sit side by side at the bottom, taps the mine tab and
 * then the home tab through the decor view, and waits for each tab's page to be resumed and shown.
 * Last, a home group title must appear on screen above the navigation.
 */
package com.dorvitec.ui.module.main

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.home.HomeFragment
import com.dorvitec.ui.module.mine.MineFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabsTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** A finger's tap at the middle of [view], where the window shows it. */
    private fun tap(activity: Activity, view: View) {
        // Window coordinates are used because the decor view receives touches in window space; the
        // point is the view's centre.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap; each event is recycled after
        // dispatch, as MotionEvent.obtain takes it from a pool.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun textView(view: View, text: String): android.widget.TextView? = when {
        view is android.widget.TextView && view.isShown && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun tappingTheBottomNavigationSwitchesTheTabs() {
        AppHost.waitForStart()
        runBlocking {
            ServerApi.signUpEmail("Tia", "tabs@example.com", "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail("tabs@example.com", "secret1"), true)
        }
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var main: MainFragment
        AppHost.waitFor("main screen") {
            activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.also { main = it } != null
        }
        val nav = main.binding.bottomNavigation
        val screen = activity.window.decorView
        // the three tabs lie side by side at the bottom of the screen
        AppHost.waitFor("three tabs at the bottom") {
            // findViewHolderForAdapterPosition gives null for a tab that isn't laid out, so
            // mapNotNull keeps the count below three until all three are.
            val tabs = (0..2).mapNotNull { nav.findViewHolderForAdapterPosition(it)?.itemView }
            // nav.bottom equal to the root's height puts the navigation at the bottom edge, and
            // zipWithNext checks that each tab ends at or before the next one begins.
            tabs.size == 3 && tabs.all { it.width > 0 && it.height > 0 } && nav.bottom == main.binding.root.height &&
                tabs.zipWithNext().all { (a, b) -> a.right <= b.left }
        }
        assertEquals(listOf("Home", "Device", "Mine"), AppHost.visibleTexts(nav))
        // Each entry pairs a tab index with the page class its fragment must be.
        for ((tab, page) in listOf(2 to MineFragment::class.java, 0 to HomeFragment::class.java)) {
            // taps closer together than the app's click interval are dropped
            Thread.sleep(DebugFlags.defaultClickInterval)
            tap(activity, nav.findViewHolderForAdapterPosition(tab)!!.itemView)
            AppHost.waitFor("tab $tab's page") {
                // Besides the pager index, the page must be a resumed child of MainFragment with
                // its view shown, so a page that is still attaching doesn't pass.
                main.binding.viewPager.currentItem == tab &&
                    main.childFragmentManager.fragments.any { page.isInstance(it) && it.isResumed && it.requireView().isShown }
            }
        }
        // the home tab shows the server's home groups on screen, above the navigation
        AppHost.waitFor("home groups") {
            val title = textView(screen, "Quick dinners")
            val shown = android.graphics.Rect()
            // getGlobalVisibleRect is false while the title is fully hidden; otherwise the bottom
            // of its visible part must not pass the navigation's top y, taken from
            // getLocationInWindow.
            title != null && title.getGlobalVisibleRect(shown) && shown.bottom <= IntArray(2).also { nav.getLocationInWindow(it) }[1]
        }
    }
}
