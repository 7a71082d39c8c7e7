/*
 * Three page tests run against the started server. Each builds a FragmentContainerActivity through
 * Robolectric and polls with AppHost.waitFor until the result shows on screen or on the server.
 * Clear-all goes from the options menu through a confirmation dialog and ends with both the
 * server's list and the page empty. The update test taps the offered dialog's positive button,
 * then watches posted notifications for the download's final progress. The new-feature test waits
 * for the asset clip to load and the button to fade in before tapping the button.
 */
package app.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.player2.ExoPlayerModel
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.DialogCheckAppUpdateBinding
import com.dorvitec.dorvitec.databinding.FragmentNewFeatureBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.databinding.StronglyCenterImageDialogBinding
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.ui.module.app_update.CheckAppUpdateDialog
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.newfeature.NewFeatureFragment
import com.dorvitec.ui.module.openMinePage
import com.dorvitec.ui.module.setting.NotificationListFragment
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.startedPage
import com.dorvitec.ui.module.tap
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

/** The notification list's clear-all, the update download's progress and the new-feature page. */
@RunWith(RobolectricTestRunner::class)
class AppPagesTest {
    companion object {
        /**
         * Shared by every test in the class; the API property points at this server from the
         * moment it starts.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // All tests here use the app_test database at version 4.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * launchFragment hands its Intent to the callback instead of starting it, and that intent is
     * then built into a resumed container activity. If the callback never runs, the intent stays
     * null.
     */
    private fun open(cls: Class<out androidx.fragment.app.Fragment>): FragmentActivity {
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(app, cls, Bundle()) { intent = it }
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
    }

    @Test
    fun clearAllEmptiesTheServersList() {
        val login = signIn("clear@example.com")
        // Two notifications for the signed-in user; the second one's body is the text the page is
        // checked for.
        server.content.notify(login.userId, "d1", "WT01", "Cook done", "Your brisket is ready")
        server.content.notify(login.userId, "d1", "WT01", "Probe low", "Charge the probe")
        val activity = open(NotificationListFragment::class.java)
        AppHost.waitFor("notifications listed") { "Charge the probe" in AppHost.visibleTexts(activity.window.decorView) }
        // The options menu exists only after the activity has created it, so the del item is
        // awaited before it is clicked.
        AppHost.waitFor("clear-all menu") { shadowOf(activity).optionsMenu?.findItem(R.id.del) != null }
        shadowOf(activity).clickMenuItem(R.id.del)
        lateinit var confirm: StronglyCenterImageDialogV2
        AppHost.waitFor("confirmation") { activity.find<StronglyCenterImageDialogV2>()?.also { confirm = it } != null }
        // The dialog's first child is bound to its layout to reach the confirm button.
        StronglyCenterImageDialogBinding.bind((confirm.requireView() as ViewGroup).getChildAt(0)).btnSure.tap()
        AppHost.waitFor("the server's list emptied and the page's too") {
            // Both conditions must hold: ServerApi.loadPage(1, 10) returns no records (null counts
            // as none), and the removed text is gone from the screen.
            runBlocking { ServerApi.loadPage(1, 10) }?.records.isNullOrEmpty() &&
                "Charge the probe" !in AppHost.visibleTexts(activity.window.decorView)
        }
    }

    @Test
    fun theUpdateDownloadShowsItsProgress() {
        // Progress is checked on posted notifications, so the notification permission is granted
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        signIn("update@example.com")
        // The file URL points at a file served by the same server, so the download runs against
        // it.
        server.content.publishUpdate(null, mapOf("taskId" to "t1", "upgradeMode" to "manual", "versionName" to "2.9.0",
            "fileUrl" to server.baseUrl() + "media/recipe-preview.mp4"))
        val activity = openMinePage(0)
        lateinit var dialog: CheckAppUpdateDialog
        AppHost.waitFor("update offered") { activity.find<CheckAppUpdateDialog>()?.also { dialog = it } != null }
        (dialog.bindingImpl.binding as DialogCheckAppUpdateBinding).vPositive.tap()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Waits for any posted notification whose progress equals its maximum, both being 1034.
        AppHost.waitFor("the download's progress at its end") {
            shadowOf(manager).allNotifications.any {
                it.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 1034 && it.extras.getInt(Notification.EXTRA_PROGRESS) == 1034
            }
        }
    }

    @Test
    fun theNewFeaturePageShowsItsClipAndItsButtonCloses() {
        val activity = open(NewFeatureFragment::class.java)
        lateinit var page: NewFeatureFragment
        AppHost.waitFor("new-feature page") { activity.find<NewFeatureFragment>()?.also { page = it } != null }
        val b = page.bindingImpl.getBinding() as FragmentNewFeatureBinding
        // The cast reaches ExoPlayerModel's exoPlayer, whose duration and media item are checked
        // below.
        val player = b.videoView.player as ExoPlayerModel
        // the light clip from the app's assets, loaded (a one-second clip)
        AppHost.waitFor("the clip loaded") { player.exoPlayer.duration == 1000L }
        // The current media item's URI shows that the clip was set from the app's assets.
        assertEquals("asset:///Alert_light.mp4", player.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The tap waits until the button is fully opaque, which is when its fade-in ends.
        AppHost.waitFor("the button faded in") { b.button.alpha == 1f }
        b.button.tap()
        // Checked right after the tap with no wait, so the tap itself must finish the hosting
        // activity.
        assertTrue(activity.isFinishing)
    }
}

