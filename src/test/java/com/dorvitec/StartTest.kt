/*
 * Launches the app from its launcher activity through AppHost.launch, then checks which fragment
 * the top FragmentContainerActivity hosts. When logged out, it checks that the guide's email row
 * first shows the agreement prompt and starts nothing, and that only after the check icon is
 * tapped does the row open the email sign-in page. When logged in, it checks that the main
 * fragment has three pages.
 */
package com.dorvitec

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The app's start: the splash hands on to the guide when nobody is signed in, else to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * The fragment is looked up by the tag "KEY_FRAGMENT_CLS_NAME"; if none is found the result is
     * null and the callers' casts fail.
     */
    private fun hostedFragment(activity: android.app.Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("KEY_FRAGMENT_CLS_NAME")

    @Test
    fun loggedOutTheSplashHandsOnToTheGuide() {
        // Logging out first makes sure no session from an earlier test carries over.
        runBlocking { ServerApi.logout() }
        val top = AppHost.launch()
        assertTrue(top is FragmentContainerActivity)
        val guide = hostedFragment(top) as GuideFragment
        // The email sign-in row asks for the agreement first, then opens the sign-in page.
        val emailRow = guide.binding.loginLayout.tagLayout
        emailRow.performClick()
        // Runs the pending main-looper tasks so the prompt is shown before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppHost.visibleTexts(top.window.decorView).contains(top.getString(R.string.read_and_agree_user_protocol)))
        // Null means the first click started no activity.
        assertNull(shadowOf(top).nextStartedActivity)
        // Clicks closer together than the app's click interval (wall-clock time) are dropped.
        val pause = { Thread.sleep(DebugFlags.defaultClickInterval) }
        pause()
        // Agreeing here is what lets the next click on the row go through.
        guide.checkIcon.performClick()
        pause()
        emailRow.performClick()
        val next = shadowOf(top).nextStartedActivity
        // The started intent names its fragment class as a Serializable extra, which is compared
        // with the class object.
        assertEquals(SignInEmailFragment::class.java, next.getSerializableExtra("KEY_FRAGMENT_CLS_NAME"))
    }

    @Test
    fun loggedInTheSplashHandsOnToTheMainScreenWithItsThreeTabs() {
        runBlocking {
            ServerApi.signUpEmail("Ann", "start@example.com", "secret1")
            ServerApi.loginEmail("start@example.com", "secret1")
        }
        val top = AppHost.launch()
        val main = hostedFragment(top) as MainFragment
        // Comparing the indices with 0, 1 and 2 asserts exactly three pages.
        assertEquals(listOf(0, 1, 2), main.pageList.indices.toList())
    }
}
