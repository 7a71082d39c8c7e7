/*
 * Runs one of three startup tasks, chosen by taskType, as a work body whose result feeds
 * ImagePlane.runWorks. Type 0 watches the app dictionary while the fragment is attached. Type 1
 * may ask Google Play for an in-app review. Any other type creates the notification channels.
 * Types 0 and 1 return false, so the next work runs without its delay; the channel branch returns
 * true, so the next work waits.
 */
package app.main

import androidx.fragment.app.Fragment
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.device4.UiActionHandler
import app.listener.ReviewCompleteListener
import app.mqtt.LiveDataObserver
import com.google.android.play.core.review.ReviewManagerFactory
import ui.util.ViewUtils

class ChannelSetupLambda(private val owner: ImagePlane, private val taskType: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (taskType) {
            0 -> {
                val target = owner.target as Fragment
                // The fragment serves as lifecycle owner, so LiveData drops the observer when the
                // fragment is destroyed; a detached fragment gets no observer at all.
                if (target.context != null) {
                    UserSessionManager.appDictLiveData
                        .observe(
                            owner.target as Fragment,
                            LiveDataObserver(UiActionHandler(owner, 28))
                        )
                }
                return false
            }

            1 -> {
                val fragment = owner.target as Fragment
                if (fragment.context != null) {
                    val appDictList = UserSessionManager.getAppDictList()
                    val findDictValue = if (appDictList != null) DictUtils.findDictValue(
                        appDictList,
                        "ask_review",
                        "enable",
                        null
                    ) else null
                    // A missing dictionary or entry leaves the review enabled; only the exact text
                    // false turns it off.
                    var z = findDictValue != "false"
                    if (z) {
                        val storedValue = ViewUtils.getStoredValue(
                            0,
                            "playReviewCheckCount"
                        ) as Int
                        // Keeps the counter from growing without bound
                        val i = if (storedValue < 1073741823) storedValue else 2
                        ViewUtils.putStoredValue(i + 1, "playReviewCheckCount")
                        // Only every fifth check asks: a stored count of 4 gives i = 4, saves 5,
                        // and 4 % 5 == 4 is true; a stored count of 5 gives false.
                        z = i % 5 == 4
                    }
                    if (z) {
                        val requireContext = fragment.requireContext()
                        // Falls back to the fragment's own context if the application context is
                        // null.
                        val context =
                            requireContext.applicationContext ?: requireContext
                        val reviewManager = ReviewManagerFactory.create(context)
                        // Without the Play Store the request task fails at once; the listener
                        // handles both outcomes.
                        val task = reviewManager.requestReviewFlow()
                        // Success and failure reach the same handler.
                        task.addOnCompleteListener(
                            ReviewCompleteListener(
                                14, owner, reviewManager
                            )
                        )
                    }
                }
                return false
            }

            else -> {
                // Each call returns early for a channel that already exists, so running this
                // branch again changes nothing.
                ImagePlane.createChannel(owner, "channel_general")
                ImagePlane.createChannel(owner, "channel_remove")
                ImagePlane.createChannel(owner, "channel_ready")
                ImagePlane.createChannel(owner, "channel_warning")
                ImagePlane.createChannel(
                    owner, "firebase_notification_channel_id"
                )
                return true
            }
        }
    }
}
