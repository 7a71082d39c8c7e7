package com.dorvitec.ui.module.setting

import android.app.Activity
import android.os.Looper
import app.api.data.ServerApi
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationListTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun signedInUserSeesTheServersNotifications() {
        val login = runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Ann", "note@example.com", "secret1")
            ServerApi.loginEmail("note@example.com", "secret1").also { UserSessionManager.saveLoginInfo(it, true) }
        }
        server.content.notify(login.userId, "d1", "WT01", "Cook done", "Your brisket is ready")
        // as the home page's bell opens it from its activity
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentContainerActivity.startHolder(host, NotificationListFragment::class.java)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = AppHost.visibleTexts(activity.window.decorView)
            if ("Your brisket is ready" in texts && "Cook done" in texts) return
            Thread.sleep(50)
        }
        throw AssertionError("notification not listed: $texts")
    }
}
