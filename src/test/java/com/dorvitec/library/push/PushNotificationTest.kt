/*
 * Checks the notifications the messaging service posts for two kinds of message. One is a
 * notification message with a title and body, which must land on channel_ready. The other is a
 * data-only live-activity message, which becomes a notification titled with the device model.
 * openMain must run first, because it signs the user in and opens the main screen, which creates
 * the channels. Notifications are read from Robolectric's shadow NotificationManager and matched
 * by title.
 */
package com.dorvitec.library.push

import android.app.Notification
import com.dorvitec.AppHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * Returns null until a notification with this title is posted, which makes it usable as a
     * waitFor check.
     */
    private fun posted(title: String): Notification? =
        Pushes.notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == title }

    @Test
    fun pushMessagesPostTheirNotifications() {
        Pushes.openMain()
        Pushes.deliver(mapOf(
            "gcm.n.e" to "1", "gcm.n.title" to "Preheated", "gcm.n.body" to "Put the beef in",
            "messageType" to "cookHeatedTimeout", "deeplink" to "app://open?type=4&id=2", "deviceId" to "d1",
        ))
        AppHost.waitFor("the heated push's notification") { posted("Preheated") != null }
        assertEquals("Put the beef in", posted("Preheated")!!.extras.getString(Notification.EXTRA_TEXT))
        // The notification must be posted on the channel the main screen created.
        assertEquals("channel_ready", posted("Preheated")!!.channelId)
        // a probe's live cooking state comes as data only and shows as its live notification
        Pushes.deliver(mapOf(
            "messageType" to "live-activity", "event" to "update", "cookingState" to "cooking", "curTemperature" to "48",
            "temperatureUnit" to "C", "curRemainedSec" to "600", "deviceModel" to "WT01", "deviceId" to "d1", "probeColor" to "red",
        ))
        AppHost.waitFor("the probe's live notification") { posted("WT01") != null }
        // The 600 remaining seconds show as 10:00, the temperature 48 with unit C shows as 48°C,
        // and these join the state with " · ".
        assertEquals("48°C · cooking · 10:00", posted("WT01")!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
