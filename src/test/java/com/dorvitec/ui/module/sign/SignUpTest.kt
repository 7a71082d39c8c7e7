package com.dorvitec.ui.module.sign

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.dorvitec.databinding.FragmentVerifyEmailBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private inline fun <reified T> page(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Polls up to 100 rounds. Each round advances the main looper by 50 ms and sleeps 50 ms of
     * real time, so a miss fails after about 5 s of wall time. Both the activity's shadow and the
     * application's are checked, because a page may be started from either. Every intent polled
     * this way is consumed, including ones for other pages.
     */
    private fun next(from: Activity, cls: Class<*>): Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val started = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == cls) return started
            Thread.sleep(50)
        }
        // On timeout the message lists the visible texts, so a failure shows what the page
        // displayed.
        throw AssertionError("no ${cls.simpleName}; texts=${AppHost.visibleTexts(from.window.decorView)}")
    }

    /** Signs up on the sign-up page, activates by the mailed code, then signs in from the verify page. */
    @Test
    fun signUpMailsTheCodeAndTheActivatedAccountSignsIn() {
        val app = RuntimeEnvironment.getApplication()
        // Under Robolectric the start is only recorded on the application's shadow, and open
        // builds the activity from that recorded intent.
        AppNavigator.startSignUpEmail(app, null)
        val signUp = open(shadowOf(app).nextStartedActivity)
        val form = page<SignUpEmailFragment>(signUp).bindingImpl.binding as FragmentSignEmailBinding
        form.iconInput.edit.setText("Cleo")
        form.emailInput.edit.setText("cleo@example.com")
        form.passwordInput.edit.setText("secret12")
        // Idling runs main-thread work queued by the text changes before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        form.firstButton.performClick()

        val verify = open(next(signUp, VerifyEmailFragment::class.java))
        // server.mail returns the activation mail sent to that address. Its code activates the
        // account directly through the API.
        val mail = server.mail("cleo@example.com", "activate")
        runBlocking { ServerApi.post("app/user/activate", hashMapOf("userEmail" to "cleo@example.com", "code" to mail.code)) }
        // The app ignores clicks within DebugFlags.defaultClickInterval of the previous one, so
        // the test waits that long in real time before pressing the verify page's button.
        Thread.sleep(DebugFlags.defaultClickInterval)
        (page<VerifyEmailFragment>(verify).bindingImpl.binding as FragmentVerifyEmailBinding).button.performClick()

        val signIn = open(next(verify, SignInEmailFragment::class.java))
        val signInForm = page<SignInEmailFragment>(signIn).bindingImpl.binding as FragmentSignEmailBinding
        // The verify page hands the email on, so the sign-in form must open already filled with
        // it.
        assertEquals("cleo@example.com", signInForm.emailInput.edit.text.toString())
        signInForm.passwordInput.edit.setText("secret12")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(DebugFlags.defaultClickInterval)
        signInForm.firstButton.performClick()
        next(signIn, MainFragment::class.java)
        // By now a login must be stored; the !! fails the test otherwise.
        val login = UserSessionManager.getLoginInfo()!!
        assertEquals("Cleo", login.user?.userName)
        assertNull("the account is active", login.userAction)
    }
}
