package com.dorvitec.ui.module.sign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.api.data.ServerApi
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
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

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** Opens the sign-in page as CookingLauncher.launchSignInEmail builds it, types and presses its button. */
    private fun signIn(email: String, password: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The page class travels as a serializable extra, which is also how the tests later
        // recognise which page a started activity opens.
        val intent = Intent(app, FragmentContainerActivity::class.java)
            .putExtra("KEY_FRAGMENT_CLS_NAME", SignInEmailFragment::class.java)
            .putExtra("KEY_FRAGMENT_ARGUMENTS", Bundle().apply { putString("DORVITEC_PARAMS_1", null); putString("DORVITEC_PARAMS_2", null) })
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        // Idling the main looper runs the work queued during setup, so the fragment can be found
        // next. single() fails the test if no sign-in fragment is attached, or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SignInEmailFragment>().single()
        val binding = page.bindingImpl.binding as FragmentSignEmailBinding
        binding.emailInput.edit.setText(email)
        binding.passwordInput.edit.setText(password)
        // Idling again runs any main-thread work queued by the text changes before the button's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the sign-in button shows for a valid email and password", View.VISIBLE, binding.firstButton.visibility)
        // The test does not assert right after the click. Callers poll with AppHost.waitFor until
        // the outcome appears.
        binding.firstButton.performClick()
        return activity
    }


    @Test
    fun rightPasswordStoresTheLoginAndOpensTheMainScreen() {
        // The account is created straight through the API, so only the sign-in itself goes through
        // the UI.
        runBlocking { ServerApi.signUpEmail("Amy", "amy@example.com", "secret12") }
        val activity = signIn("amy@example.com", "secret12")
        AppHost.waitFor("main screen") { shadowOf(activity).nextStartedActivity?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == MainFragment::class.java }
        assertEquals("amy@example.com", UserSessionManager.getLoginInfo()?.user?.userEmail)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        runBlocking { ServerApi.signUpEmail("Bob", "bob@example.com", "secret12") }
        // The token from before the attempt must be unchanged afterwards, which shows the failed
        // sign-in stored no login.
        val before = UserSessionManager.getToken()
        val activity = signIn("bob@example.com", "secret99")
        AppHost.waitFor("error") { "wrong email or password" in AppHost.visibleTexts(activity.window.decorView) }
        assertEquals(before, UserSessionManager.getToken())
        assertTrue(!activity.isFinishing)
    }
}
