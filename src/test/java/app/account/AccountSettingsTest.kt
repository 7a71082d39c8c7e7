package app.account

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import app.notification.ActionItem
import app.notification.SettingFragment
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.sign.GuideFragment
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

/** The settings page's account rows: account settings (change password) and log out. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    companion object {
        /**
         * The server starts once, when the class is first loaded. Its base URL is stored in the
         * dorvitec.api.url system property before any test body runs.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * The nanoTime suffix gives each test instance its own address. Accounts stay on the shared
     * server between tests, so a repeated sign-up would otherwise meet an existing account.
     */
    private val email = "kai${System.nanoTime()}@example.com"
    private lateinit var settingsPage: FragmentActivity

    @Before
    fun openSettings() {
        // Selects the test database, at version 4, before the app host starts, so anything the app
        // stores during the test goes there.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Kai", email, "first111")
            // Login is saved inside the same blocking block as sign-up, so the session exists
            // before any page is opened.
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail(email, "first111"), true)
        }
        // The user info shows up asynchronously after the login is saved, so this polls instead of
        // reading it once.
        AppHost.waitFor("the user's info") { UserSessionManager.getUserInfo() != null }
        var intent: Intent? = null
        // The launcher hands over the intent instead of starting it; the test starts the container
        // itself. The !! below relies on this callback having already run.
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), SettingFragment::class.java) { intent = it }
        settingsPage = start(intent!!)
        // The settings page is ready only once its account-settings row text is visible.
        AppHost.waitFor("settings rows") { settingsPage.getString(R.string.app_navigation_setting_account_settings) in AppHost.visibleTexts(settingsPage.window.decorView) }
    }

    /**
     * setup() runs the activity through create, start and resume, so the fragment and its views
     * exist when this returns.
     */
    private fun start(intent: Intent): FragmentActivity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get() as FragmentActivity

    /**
     * Polls until a started intent names cls as its fragment class. It checks the activity first
     * and then the application, because a page may be launched from either context.
     * nextStartedActivity pops intents as it reads them, so any non-matching intent read on the
     * way is dropped.
     */
    private fun next(from: Activity, cls: Class<*>): Intent {
        lateinit var intent: Intent
        AppHost.waitFor("${cls.simpleName} opened") {
            val started = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The also assigns the matching intent and always yields a non-null value, so the
            // condition reduces to the class check.
            started?.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == cls && started.also { intent = it } != null
        }
        return intent
    }

    /**
     * Depth-first search of the view tree. It returns the first RecyclerView found, or null when
     * the tree holds none.
     */
    private fun recycler(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    /** Taps the list row at [position] of the page's list, as the user would after scrolling to it. */
    private fun tapRow(page: Activity, position: (RecyclerView) -> Int) {
        // The !! assumes the page holds a list. The position callback gets the list so it can read
        // its children or its adapter.
        val list = recycler(page.window.decorView)!!
        val at = position(list)
        // Scrolling first makes the row get laid out and bound, so that its view holder can appear
        // in the wait below.
        list.scrollToPosition(at)
        lateinit var row: View
        AppHost.waitFor("row $at") { list.findViewHolderForAdapterPosition(at)?.itemView?.also { row = it } != null }
        // Clicks closer together than the app's click interval (wall-clock time) are dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
        row.performClick()
    }

    /**
     * Only attached children are searched. If no row currently on screen shows the text, first
     * throws NoSuchElementException. The child's adapter position is what the other tapRow scrolls
     * to.
     */
    private fun tapRow(page: Activity, text: String) = tapRow(page) { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHost.visibleTexts(it) }.let { list.getChildAdapterPosition(it) }
    }

    /**
     * Walks the whole change-password flow. It taps the row, opens the current-password page from
     * that tap's intent, then opens the new-password page from the confirm button's intent. It
     * returns once both pages are finishing.
     */
    private fun changePassword(accountPage: FragmentActivity, current: String, new: String) {
        // The row is found by the label read from this string resource.
        tapRow(accountPage, accountPage.getString(2131886156))
        val currentPage = start(next(accountPage, CurrentPasswordFragment::class.java))
        // single() requires exactly one such fragment on the page.
        val currentForm = currentPage.supportFragmentManager.fragments.filterIsInstance<CurrentPasswordFragment>().single()
        currentForm.binding.passwordInput.edit.setText(current)
        // Without this pause, the confirm click could land within the click interval after the row
        // tap and be dropped.
        Thread.sleep(DebugFlags.defaultClickInterval)
        currentForm.binding.confirmButton.performClick()
        val newPage = start(next(currentPage, NewPasswordFragment::class.java))
        val newForm = newPage.supportFragmentManager.fragments.filterIsInstance<NewPasswordFragment>().single()
        // A confirmation that differs is refused with its message.
        newForm.binding.passwordInput.edit.setText(new)
        newForm.binding.confirmPasswordInput.edit.setText(new + "x")
        Thread.sleep(DebugFlags.defaultClickInterval)
        newForm.binding.button.performClick()
        // The mismatch is detected by its message becoming visible on the page.
        AppHost.waitFor("the passwords differ") { newPage.getString(R.string.two_passward_is_not_equal) in AppHost.visibleTexts(newPage.window.decorView) }
        // Resetting only the confirmation makes the two fields equal, so the second press submits.
        newForm.binding.confirmPasswordInput.edit.setText(new)
        Thread.sleep(DebugFlags.defaultClickInterval)
        newForm.binding.button.performClick()
        // Both password pages closing is the sign that the change went through.
        AppHost.waitFor("both password pages close") { currentPage.isFinishing && newPage.isFinishing }
    }

    @Test
    fun accountSettingsChangesThePasswordTwiceInARow() {
        tapRow(settingsPage, settingsPage.getString(R.string.app_navigation_setting_account_settings))
        val accountPage = start(next(settingsPage, AccountSettingsFragment::class.java))
        AppHost.waitFor("account rows") { email in AppHost.visibleTexts(accountPage.window.decorView) }
        // The second change has to give the password set by the first one, so it only works if the
        // first change reached the server.
        changePassword(accountPage, "first111", "second22")
        changePassword(accountPage, "second22", "third333")
        // Changing the password keeps the session logged in.
        assertTrue(UserSessionManager.isLoggedIn())
        // Logging in with the last password returns this account, which shows the server holds the
        // third password.
        assertEquals(email, runBlocking { ServerApi.loginEmail(email, "third333") }.user?.userEmail)
    }

    @Test
    fun logOutEndsOnTheGuide() {
        // The fragment is read for its adapter, whose item list gives the log-out row's position.
        val settings = settingsPage.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        // a tap the list drops (too soon after the last one, or while it rebinds) is tapped again
        AppHost.waitFor("signed out") {
            // The tap happens only while still logged in. The position is the first ActionItem in
            // the adapter's items.
            if (UserSessionManager.isLoggedIn()) tapRow(settingsPage) { settings.adapter.items.indexOfFirst { it is ActionItem } }
            !UserSessionManager.isLoggedIn()
        }
        // next polls until the guide's intent appears, so the class check inside it already covers
        // the assertion that follows.
        val guide = next(settingsPage, GuideFragment::class.java)
        assertEquals(GuideFragment::class.java, guide.getSerializableExtra("KEY_FRAGMENT_CLS_NAME"))
        AppHost.waitFor("the settings page closes") { settingsPage.isFinishing }
        // Logging out also clears the stored login info, not just the logged-in flag.
        assertEquals(null, UserSessionManager.getLoginInfo())
    }
}
