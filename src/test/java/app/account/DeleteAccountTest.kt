package app.account

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.databinding.StronglyCenterDialogBinding
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.account.DeleteAccountFragment
import com.dorvitec.ui.module.sign.GuideFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class DeleteAccountTest {
    companion object {
        /**
         * Started once when the class loads. Its base URL is published as a system property before
         * the test runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * setup() takes the activity through resume, so its fragments are attached when this returns.
     */
    private fun start(intent: Intent): Activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()

    /**
     * Unlike a polling lookup, this reads once, checking the activity before the application. The
     * click before it must therefore have started the page synchronously, or the result is null.
     */
    private fun next(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun deletingTheAccountSignsOutOnTheGuideAndTheServerForgetsIt() {
        // Selects the version-4 test database before the app host starts.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        runBlocking {
            AppHost.waitForStart()
            // A fixed address is enough because the server is created per class and this class has
            // a single test.
            ServerApi.signUpEmail("Noor", "noor@example.com", "secret123")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail("noor@example.com", "secret123"), true)
        }
        // User info arrives asynchronously after the login is saved.
        AppHost.waitFor("the user's info") { UserSessionManager.getUserInfo() != null }
        // The account settings' delete row opens the delete page, whose button asks for the password.
        var intent: Intent? = null
        // The launcher passes the intent back instead of starting it, so the !! below relies on
        // the callback having already run.
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), DeleteAccountFragment::class.java) { intent = it }
        val deletePage = start(intent!!) as FragmentActivity
        val delete = deletePage.supportFragmentManager.fragments.filterIsInstance<DeleteAccountFragment>().single()
        delete.binding.deleteButton.performClick()
        // The intent started by the delete button opens the current-password page.
        val passwordPage = start(next(deletePage)) as FragmentActivity
        val current = passwordPage.supportFragmentManager.fragments.filterIsInstance<CurrentPasswordFragment>().single()
        current.binding.passwordInput.edit.setText("secret123")
        // Clicks closer together than the app's click interval (wall-clock time) are dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
        current.binding.confirmButton.performClick()
        // The password checks out; the confirmation dialog's button deletes the account.
        lateinit var dialog: StronglyCenterDialogV2
        // The dialog is a child fragment of the password fragment. It appears only after the
        // password check comes back, so it is polled for.
        AppHost.waitFor("the confirmation dialog") {
            current.childFragmentManager.fragments.filterIsInstance<StronglyCenterDialogV2>().firstOrNull()?.also { dialog = it } != null
        }
        Thread.sleep(DebugFlags.defaultClickInterval)
        (dialog.binding as StronglyCenterDialogBinding).btnSure.performClick()
        // Losing the session is the first sign that the deletion took effect.
        AppHost.waitFor("signed out") { !UserSessionManager.isLoggedIn() }
        lateinit var guide: Intent
        // Here the application is checked before the password page, since the guide may be started
        // from either one.
        AppHost.waitFor("the guide") { (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(passwordPage).nextStartedActivity)?.also { guide = it } != null }
        assertEquals(GuideFragment::class.java, guide.getSerializableExtra("KEY_FRAGMENT_CLS_NAME"))
        assertTrue(passwordPage.isFinishing && deletePage.isFinishing)
        // runCatching catches any failure, so any exception from this login counts as the server
        // having forgotten the account.
        assertFalse(runCatching { runBlocking { ServerApi.loginEmail("noor@example.com", "secret123") } }.isSuccess)
    }
}
