/*
 * Handles device messages and Bluetooth switch changes through one function class whose
 * constructor mode picks the branch; the companion holds the three instances. Modes 0 and 1 cast
 * the payload to UserNotifyInfo and do nothing unless AppNavigator allows notifications for its
 * device. Mode 0 writes the message into the shared GlobalToast under its lock and shows it on the
 * top activity; mode 1 maps the message type to a toast style, then either posts a system
 * notification or shows a ToastBuilder toast. Any other mode treats the payload as the Bluetooth
 * on/off flag; LoopScanSuspendLambda installs LOOP_SCAN as BleSwitchReceiver's callback.
 */
package app.lambda

import app.time.logDebug
import android.app.Activity
import app.zalrato.SelsariaDeviceManager
import app.core2.ActivityTracker
import app.core2.StateNotifier
import app.device2.DeviceTypes
import app.device2.NotificationHelper
import app.device2.NotifySoundPlayer
import app.notification.AppNavigator
import app.notify.showNotification
import app.toast.GlobalToast
import app.toast.TwoString
import app.toast2.ToastBuilder
import com.dorvitec.SplashAppActivity
import com.dorvitec.const_.UserNotifyInfo

/**
 * NotifyLambda: three single-argument lambdas.
 *
 * SHOW_POPUP:
 *   Shows an incoming device message as a popup on the top activity and plays its sound.
 *
 * SHOW_NOTIFICATION:
 *   Posts a system notification when the app is in the background, otherwise shows a toast
 *   and plays the notification sound.
 *
 * LOOP_SCAN:
 *   Starts or stops the Bluetooth loop scan when Bluetooth is switched on or off.
 */
class NotifyLambda(
    private val mode: Int
) : (Any?) -> Any {
    companion object {
        /**
         * Mode 2 has no branch of its own; it reaches the else branch, as would any value other
         * than 0 and 1.
         */
        val SHOW_POPUP = NotifyLambda(0)
        val SHOW_NOTIFICATION = NotifyLambda(1)
        val LOOP_SCAN = NotifyLambda(2)
    }

    override fun invoke(payload: Any?): Any {
        return when (mode) {
            0 -> {
                // The cast throws if the payload is null or not a UserNotifyInfo.
                val data = payload as UserNotifyInfo
                if (AppNavigator.isDeviceNotificationEnabled(data.deviceId)) {
                    val messageType = data.messageType
                    var title = data.title
                    var message = data.message
                    // The last tracked activity is taken as the top one; with none, no popup is
                    // shown but the sound below still plays.
                    val topActivity = ActivityTracker.activeActivities.lastOrNull() as Activity?
                    if (topActivity != null) {
                        // Fill in whichever of title and message is missing
                        if (title == null || message == null) {
                            // Example: title null and message "Lid open" give title "" and message
                            // "Lid open"; title "Ready" and message null give message "Ready" and
                            // title ""; both null give both empty.
                            if (title == null && message != null) {
                                title = ""
                            } else if (title != null) {
                                message = title
                                title = ""
                            } else {
                                title = ""
                                message = ""
                            }
                        }
                        val content = TwoString(title.orEmpty(), message.orEmpty())
                        val toast = GlobalToast.instance
                        // Locking the shared toast keeps dismiss, removal, state updates and show
                        // from interleaving with other code that holds the same lock.
                        synchronized(toast) {
                            // Only a toast that already has content is dismissed, but removeToast
                            // runs in every case before the new content is set.
                            if (toast.content != null) {
                                toast.dismissToast(topActivity, true)
                            }
                            toast.removeToast(topActivity, true)
                            toast.content = content
                            toast.alertType = messageType
                            toast.alertTime = System.currentTimeMillis()
                            toast.showToast(topActivity, true, content)
                        }
                    }
                    // Play notification sound
                    NotifySoundPlayer.playByMessageType(data.sound)
                }
                Unit
            }

            1 -> {
                val message = payload as UserNotifyInfo
                if (AppNavigator.isDeviceNotificationEnabled(message.deviceId)) {
                    val type = message.messageType
                    // Listed types map to success and the take-out type to warn; any other type is
                    // warn only when DeviceTypes finds an entry whose type equals it exactly,
                    // otherwise the style is null.
                    val toastType = when (type) {
                        "AF04-heated",
                        "success",
                        "SV03-cook-ready",
                        "device-upgrade-suc",
                        "AF03-cook-ready",
                        "AF04-cook-ready",
                        "AF03-self-clean",
                        "AF04-self-clean" -> "success"
                        "AF04-waiting-food-take-out" -> "warn"
                        else -> {
                            val deviceType = DeviceTypes.findByMessageType(type)
                            if (deviceType != null && deviceType.type == type) "warn" else null
                        }
                    }

                    // System notification in the background, otherwise a toast with sound
                    if (message.notificationAtBackground && StateNotifier.notifying) {
                        // The channel comes from the message's sound and the priority from that
                        // channel.
                        val channelId = NotificationHelper.getChannelIdFor(message.sound)
                        val priority = NotificationHelper.getChannelPriority(channelId)
                        NotificationHelper.notificationManager.showNotification(
                            channelId,
                            message.message,
                            message.title,
                            priority,
                            true,
                            SplashAppActivity::class.java
                        )
                    } else {
                        val toast = ToastBuilder().apply {
                            bindToTopActivity()
                            this.type = toastType
                            text = message.title
                            subText = message.message
                        }
                        toast.show()

                        // Sound
                        NotifySoundPlayer.playByMessageType(message.sound)
                    }
                }
                Unit
            }

            else -> {
                // On false, scanning stops before notifyOfflineAndClose runs.
                when (payload as Boolean) {
                    true -> {
                        logDebug(msg = "startLoopScan:: from BleSwitchReceiver")
                        SelsariaDeviceManager.startLoopScan()
                    }
                    else -> {
                        SelsariaDeviceManager.stopLoopScan()
                        SelsariaDeviceManager.notifyOfflineAndClose()
                    }
                }
                // Unit is returned because the function type declares Any as its result.
                Unit
            }
        }
    }
}
