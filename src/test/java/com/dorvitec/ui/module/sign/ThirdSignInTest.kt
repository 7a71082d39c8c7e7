package com.dorvitec.ui.module.sign

import android.app.Activity
import android.content.Intent
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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

/** Sign-in on the guide with a Facebook or Google account: the app signs in on the stand-in with the account's token. */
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
        // The lambda stores the fragment in guide as a side effect, so later steps use the
        // instance whose view exists.
        AppHost.waitFor("the guide") { guidePage.supportFragmentManager.fragments.filterIsInstance<GuideFragment>().firstOrNull()?.also { guide = it }?.view != null }
        guide.checkIcon.performClick()
        // Clicks closer together than the app's click interval (wall-clock time) are dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
    }

    private fun mainScreenOpens() {
        AppHost.waitFor("the main screen") {
            // Either the guide activity or the application may have started the main screen, so
            // both shadows are checked. Each check consumes that shadow's next recorded intent.
            val started = shadowOf(guidePage).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == MainFragment::class.java
        }
        assertTrue(UserSessionManager.isLoggedIn())
        // The login is stored, so the next start (and every call) carries its token.
        assertEquals(UserSessionManager.getToken(), runBlocking { ServerApi.fetchLoginInfo() }?.token)
    }

    @Test
    fun facebookSignInEndsOnTheMainScreen() {
        // Pressing accountRow starts the Facebook login. Its result comes back through a posted
        // callback, so mainScreenOpens waits for it.
        guide.binding.loginLayout.accountRow.performClick()
        mainScreenOpens()
        val login = UserSessionManager.getLoginInfo()!!
        assertEquals("facebook", login.loginType)
        assertTrue(login.user!!.userEmail!!.endsWith("@facebook.standin.test"))
    }

    @Test
    fun googleSignInEndsOnTheMainScreen() {
        guide.binding.loginLayout.passwordRow.performClick()
        // Filled inside the waitFor lambda once the guide starts an activity for result. Its
        // intent is needed to address the answer.
        lateinit var request: org.robolectric.shadows.ShadowActivity.IntentForResult
        AppHost.waitFor("Play services' sign-in started") { shadowOf(guidePage).nextStartedActivityForResult?.also { request = it } != null }
        // Play services answers with the signed-in account, its ID token naming the user.
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("sub", "1098765").put("email", "maya@gmail.example").put("name", "Maya")
        // The token is an unsigned JWT: the base64url header and claims are joined by a dot, and
        // the postfix adds a final dot with an empty signature after it, giving "header.claims.".
        val idToken = listOf(JSONObject().put("alg", "none"), claims)
            .joinToString(".", postfix = ".") { Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        // The number passed after the two nulls is the current time in seconds (milliseconds
        // divided by 1000) plus 3600, one hour on.
        val account = GoogleSignInAccount.zaa("1098765", idToken, "maya@gmail.example", "Maya", "Maya", null, null, System.currentTimeMillis() / 1000 + 3600, "1098765", emptySet())
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // receiveResult delivers data to the guide activity as the RESULT_OK answer to the request
        // captured above.
        shadowOf(guidePage).receiveResult(request.intent, Activity.RESULT_OK, data)
        mainScreenOpens()
        val login = UserSessionManager.getLoginInfo()!!
        assertEquals("google", login.loginType)
        assertEquals("maya@gmail.example", login.user?.userEmail)
        assertEquals("Maya", login.user?.userName)
    }
}
