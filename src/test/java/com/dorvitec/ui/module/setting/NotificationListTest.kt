package com.dorvitec.ui.module.setting

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.data.ServerApi
import app.device2.UserSessionManager
import app.recipe.details.BoundItemHolder
import com.dorvitec.dorvitec.R
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.tap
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
    fun signedInUserSeesTheServersNotificationsAndDeletesOne() {
        // waitForStart runs before the API calls. saveLoginInfo stores the returned login, whose
        // userId addresses the notifications below.
        val login = runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Ann", "note@example.com", "secret1")
            ServerApi.loginEmail("note@example.com", "secret1").also { UserSessionManager.saveLoginInfo(it, true) }
        }
        // the newest is listed first
        server.content.notify(login.userId, "d1", "WT01", "Cook done", "Your brisket is ready")
        // Posted as Cook done, Probe low, Lid open, so the screen order expected is the reverse:
        // "The lid is open", "Probe battery low", "Your brisket is ready".
        server.content.notify(login.userId, "d1", "WT01", "Probe low", "Probe battery low")
        server.content.notify(login.userId, "d1", "WT01", "Lid open", "The lid is open")
        // as the home page's bell opens it from its activity
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentContainerActivity.startHolder(host, NotificationListFragment::class.java)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var list: RecyclerView
        AppHost.waitFor("three notifications on one screen") {
            // Returns false from the poll while the fragment or its binding is missing, so the
            // wait goes on.
            list = activity.find<NotificationListFragment>()?.getContentBinding()?.recyclerView ?: return@waitFor false
            val texts = AppHost.visibleTexts(activity.window.decorView)
            // childCount of 3, with the third child's bottom within the list height, means all
            // three rows fit on screen at once.
            listOf("The lid is open", "Probe battery low", "Your brisket is ready").all { it in texts } &&
                list.childCount == 3 && list.getChildAt(2).bottom <= list.height
        }
        // the second row's own delete button, which its swipe reveals
        (list.findViewHolderForAdapterPosition(1) as BoundItemHolder).itemView.findViewById<View>(R.id.container).tap()
        AppHost.waitFor("second notification deleted") {
            // Page 1 of size 10 must list Lid open then Cook done, so the row at position 1, Probe
            // low, is gone on the server.
            runBlocking { ServerApi.loadPage(1, 10) }!!.records.map { it.title } == listOf("Lid open", "Cook done") && list.childCount == 2
        }
    }
}
