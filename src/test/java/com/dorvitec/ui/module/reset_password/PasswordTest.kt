package com.dorvitec.ui.module.reset_password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.core2.FormatUtils
import app.device2.UserSessionManager
import app.notification.AppNavigator
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.dorvitec.databinding.FragmentVerifyEmailBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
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
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import state.cache.LiveDataUtils
import livedata.RealDataWrap

/** The forgotten password: the sign-in page's link, the reset mail's code, then sign-in with the new password. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * idle() runs queued main-looper work after setup, so the fragment's views are bound before
     * the caller reads them.
     */
    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * single() throws if the activity holds no fragment of type T or more than one.
     */
    private inline fun <reified T> page(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Checks the given activity's started intents first, then the application's, which covers
     * pages started from an application context. Each poll takes one intent off the queue that
     * answered. An intent for another class is dropped, and intent is only assigned on a match.
     */
    private fun next(from: Activity, cls: Class<*>): Intent {
        lateinit var intent: Intent
        AppHost.waitFor("${cls.simpleName} opened") {
            val started = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            started?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == cls && started.also { intent = it } != null
        }
        return intent
    }

    @Test
    fun forgottenPasswordIsResetByTheMailedCodeAndTheNewOneSignsIn() {
        runBlocking {
            // The account is created and activated by direct API calls, with the activation code
            // taken from the "activate" mail. The UI flow therefore starts from an activated user.
            ServerApi.signUpEmail("Ines", "ines@example.com", "secret12")
            ServerApi.post("app/user/activate", hashMapOf("userEmail" to "ines@example.com", "code" to server.mail("ines@example.com", "activate").code))
        }
        val app = RuntimeEnvironment.getApplication()
        val signIn = open(Intent(app, FragmentContainerActivity::class.java)
            .putExtra("KEY_FRAGMENT_CLS_NAME", SignInEmailFragment::class.java)
            .putExtra("KEY_FRAGMENT_ARGUMENTS", Bundle()))
        val signInForm = page<SignInEmailFragment>(signIn).bindingImpl.binding as FragmentSignEmailBinding
        signInForm.emailInput.edit.setText("ines@example.com")
        // The click on formLayout must start the ResetPasswordFragment activity that next waits
        // for.
        signInForm.formLayout.performClick()

        // The reset page comes with the address typed; its button mails the reset code.
        val reset = open(next(signIn, ResetPasswordFragment::class.java))
        val resetPage = page<ResetPasswordFragment>(reset)
        assertEquals("ines@example.com", resetPage.binding.emailInput.edit.text.toString())
        // Sleeping one defaultClickInterval keeps this click apart from the last one, since a tap
        // too soon after another does nothing.
        Thread.sleep(DebugFlags.defaultClickInterval)
        resetPage.binding.submitButton.performClick()

        // The page telling the user to read the mail asks once for a fresh code; the code of the
        // newest mail resets the password on the mail's page.
        val verifyController = Robolectric.buildActivity(FragmentContainerActivity::class.java, next(reset, VerifyEmailFragment::class.java)).setup()
        val verify = verifyController.get()
        val verifyPage = page<VerifyEmailFragment>(verify)
        // Both a SUCCESS status in sendEmailState and showToast are required, so the mail exists
        // on the server before its code is read.
        AppHost.waitFor("the mail went out") {
            (verifyPage.verifyEmailViewModel.sendEmailState.value as? RealDataWrap<*>)?.status == LiveDataUtils.SUCCESS && verifyPage.showToast
        }
        val code = server.mail("ines@example.com", "password").code
        // Reading the mail in another app and coming back keeps that code valid.
        verifyController.pause().stop().restart().start().resume()
        AppHost.waitFor("back on the page") { verifyPage.isResumed }
        // The reset is posted with the code read before the lifecycle round trip. The new password
        // is sent as FormatUtils.md5 of the plain text.
        runBlocking {
            ServerApi.post("app/account/password/reset", hashMapOf("userEmail" to "ines@example.com", "code" to code, "newPassword" to FormatUtils.md5("fresh987")))
        }
        Thread.sleep(DebugFlags.defaultClickInterval)
        (verifyPage.bindingImpl.binding as FragmentVerifyEmailBinding).button.performClick()

        // The sign-in page reached after the reset must already have the address in its email
        // field.
        val again = open(next(verify, SignInEmailFragment::class.java))
        val againForm = page<SignInEmailFragment>(again).bindingImpl.binding as FragmentSignEmailBinding
        assertEquals("ines@example.com", againForm.emailInput.edit.text.toString())
        againForm.passwordInput.edit.setText("fresh987")
        // Drains work queued by the text change before the click.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(DebugFlags.defaultClickInterval)
        againForm.firstButton.performClick()
        // Reaching MainFragment's intent marks a successful sign-in, and the saved login must then
        // hold the same address.
        next(again, MainFragment::class.java)
        assertEquals("ines@example.com", UserSessionManager.getLoginInfo()?.user?.userEmail)
    }

    @Test
    fun aMalformedSignUpAddressShowsItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        // The sign-up page's intent is read from the application's queue, where AppNavigator's
        // start lands.
        AppNavigator.startSignUpEmail(app, null)
        val signUp = open(shadowOf(app).nextStartedActivity)
        val form = page<SignUpEmailFragment>(signUp).bindingImpl.binding as FragmentSignEmailBinding
        // The address is checked as the user moves on to the password.
        form.emailInput.edit.requestFocus()
        form.emailInput.edit.setText("lena.ortiz#kitchenmail")
        form.passwordInput.edit.requestFocus()
        form.passwordInput.edit.setText("secret12")
        shadowOf(Looper.getMainLooper()).idle()
        // With the address invalid, secondButton is shown and firstButton is gone.
        assertEquals(View.VISIBLE, form.secondButton.visibility)
        assertEquals(View.GONE, form.firstButton.visibility)
        AppHost.waitFor("the address message") { app.getString(R.string.error_enter_valid_email) in AppHost.visibleTexts(signUp.window.decorView) }
    }
}
