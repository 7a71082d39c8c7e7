package com.dorvitec

import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.sign.GuideFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The app's start: the splash hands on to the guide when nobody is signed in, else to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private fun hostedFragment(activity: android.app.Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("KEY_FRAGMENT_CLS_NAME")

    @Test
    fun loggedOutTheSplashHandsOnToTheGuide() {
        runBlocking { ServerApi.logout() }
        val top = AppHost.launch()
        assertTrue(top is FragmentContainerActivity)
        assertTrue(hostedFragment(top) is GuideFragment)
    }

    @Test
    fun loggedInTheSplashHandsOnToTheMainScreenWithItsThreeTabs() {
        runBlocking {
            ServerApi.signUpEmail("Ann", "start@example.com", "secret1")
            ServerApi.loginEmail("start@example.com", "secret1")
        }
        val top = AppHost.launch()
        val main = hostedFragment(top) as MainFragment
        assertEquals(listOf(0, 1, 2), main.pageList.indices.toList())
    }
}
