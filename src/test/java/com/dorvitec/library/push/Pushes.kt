package com.dorvitec.library.push

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.firebase.push.DorvitecFirebaseMessagingService
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationManager

/** The push tests' steps: a signed-in user's running app, a message from Firebase, a tap on its notification. */
object Pushes {
    private val app get() = RuntimeEnvironment.getApplication()

    val notifications: ShadowNotificationManager
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** A signed-in user who allows notifications. */
    fun signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Pat", "pat@example.com", "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail("pat@example.com", "secret1"), true)
        }
    }

    /** Signs in and opens the main screen (which makes the notification channels). */
    fun openMain() {
        signIn()
        var intent: Intent? = null
        CookingLauncher.launchFragment(app, MainFragment::class.java, Bundle()) { intent = it }
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup()
        AppHost.waitFor("the main screen's notification channels") {
            notifications.notificationChannels.any { (it as NotificationChannel).id == "channel_ready" }
        }
    }

    /** Hands [data] to the messaging service in the intent form Firebase delivers a message in. */
    fun deliver(data: Map<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        intent.putExtra("google.message_id", "m-" + data.hashCode())
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(DorvitecFirebaseMessagingService::class.java).create().get().handleIntent(intent)
    }

    /** The app's pages (FragmentContainerActivity) started since the last call, taken off the host's list. */
    fun startedPages(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        .filter { it.component?.className == FragmentContainerActivity::class.java.name }

    /** Waits for the app to start its page [cls], and starts it. */
    fun openedPage(cls: Class<*>): FragmentContainerActivity {
        var intent: Intent? = null
        AppHost.waitFor("${cls.simpleName} started") {
            intent = startedPages().firstOrNull { it.getSerializableExtra("KEY_FRAGMENT_CLS_NAME") == cls }
            intent != null
        }
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
    }

    /** Starts the activity that the posted notification's tap intent resolves to. */
    fun tap(): Activity {
        startedPages()
        AppHost.waitFor("the push's notification") { notifications.allNotifications.isNotEmpty() }
        val tapIntent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        val target = app.packageManager.resolveActivity(tapIntent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target.name) as Class<out Activity>
        return Robolectric.buildActivity(cls, Intent(tapIntent).setClassName(app, target.name)).setup().get()
    }
}
