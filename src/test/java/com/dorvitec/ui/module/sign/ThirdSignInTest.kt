package com.dorvitec.ui.module.sign

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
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

/** Sign-in on the guide with a Facebook account: the app signs in on the stand-in with the account's token. */
@RunWith(RobolectricTestRunner::class)
class ThirdSignInTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private lateinit var guidePage: FragmentActivity
    private lateinit var guide: GuideFragment

    /** Opens the guide as the launch does, and agrees to the terms. */
    @Before
    fun openGuide() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.startGuide(app, true)
        guidePage = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppHost.waitFor("the guide") { guidePage.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().firstOrNull()?.also { guide = it }?.view != null }
        guide.checkIcon.performClick()
        // Clicks closer together than the app's click interval (wall-clock time) are dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
    }

    private fun mainScreenOpens() {
        AppHost.waitFor("the main screen") {
            val started = shadowOf(guidePage).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == MainFragment::class.java
        }
        assertTrue(UserSessionManager.isLoggedIn())
    }

    @Test
    fun facebookSignInEndsOnTheMainScreen() {
        guide.binding.loginLayout.accountRow.performClick()
        mainScreenOpens()
        val login = UserSessionManager.getLoginInfo()!!
        assertEquals("facebook", login.loginType)
        assertTrue(login.user!!.userEmail!!.endsWith("@facebook.standin.test"))
    }
}
