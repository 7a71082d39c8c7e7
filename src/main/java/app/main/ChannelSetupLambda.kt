package app.main

import android.util.Log
import androidx.fragment.app.Fragment
import app.device2.ReviewManager
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.device4.UiActionHandler
import app.listener.ReviewCompleteListener
import app.logging.PlayLogger
import app.mqtt.LiveDataObserver
import app.review.ReviewCallback
import app.review.ReviewContext
import app.review.ReviewException
import app.review.errors.ReviewErrorCodes
import app.review.service.ReviewRunnable
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.util.Locale
import ui.util.ViewUtils

/**
 * A taskType of 0 observes the app dictionary, 1 may request an in-app review, and anything else
 * creates notification channels. Only the last returns true.
 */
class ChannelSetupLambda(private val owner: ImagePlane, private val taskType: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        when (taskType) {
            0 -> {
                // The observer is bound to the fragment lifecycle, so it stops delivering when the
                // fragment is destroyed.
                val target = owner.target as Fragment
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
                    // Reviews stay enabled unless the dictionary holds exactly "false". A missing
                    // list or key counts as enabled.
                    var z = findDictValue != "false"
                    if (z) {
                        val storedValue = ViewUtils.getStoredValue(
                            0,
                            "playReviewCheckCount"
                        ) as Int
                        // Keeps the counter from growing without bound
                        val i = if (storedValue < 1073741823) storedValue else 2
                        ViewUtils.putStoredValue(i + 1, "playReviewCheckCount")
                        // This is true on every fifth check: stored values 4, 9 and 14 trigger a
                        // request. After the reset to 2, the third following check triggers.
                        z = i % 5 == 4
                    }
                    if (z) {
                        val requireContext = fragment.requireContext()
                        // The application context keeps the review request from holding on to the
                        // fragment's context.
                        val context =
                            requireContext.applicationContext ?: requireContext
                        val args = arrayOfNulls<Any>(1)
                        val reviewManager = ReviewManager(ReviewContext(context))
                        val reviewContext = reviewManager.delegate as ReviewContext
                        args[0] = reviewContext.identifier
                        val logger = ReviewContext.logger
                        logger.log("requestInAppReview (%s)", args)
                        val service = reviewContext.service
                        val task: Task<Any?>
                        // With no service (Play Store missing), the task fails at once with code
                        // -1 and no request is posted.
                        if (service == null) {
                            val emptyArgs = arrayOfNulls<Any>(0)
                            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                                Log.e(
                                    "PlayCore",
                                    PlayLogger.format(
                                        logger.tag,
                                        "Play Store app is either not installed or not the official version",
                                        emptyArgs
                                    )
                                )
                            }
                            val locale = Locale.getDefault()
                            val errorCode = -1
                            val errorMessages = ReviewErrorCodes.messages
                            // If -1 has no entry in messages, the text ends after "Review
                            // Error(-1): " with nothing appended.
                            val message = String.format(
                                locale, "Review Error(%d): %s", errorCode,
                                if (!errorMessages.containsKey(errorCode)) ""
                                else errorMessages[errorCode] +
                                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                        ReviewErrorCodes.names[errorCode] + ")"
                            )
                            val status = Status(-1, message)
                            task = Tasks.forException(ReviewException(status))
                        } else {
                            val source = TaskCompletionSource<Any?>()
                            val callback = ReviewCallback(reviewContext, source, source)
                            val runnable = ReviewRunnable(service, source, source, callback)
                            // The request runs on the service handler. In both branches the
                            // listener reads its result from a Task.
                            service.getHandler().post(runnable)
                            task = source.task
                        }
                        // The listener is attached in both branches, so success and failure reach
                        // the same handler.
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
                // createChannel returns early for ids that already exist, so running this again
                // creates nothing new.
                ImagePlane.createChannel(owner, "channel_general")
                ImagePlane.createChannel(owner, "channel_remove")
                ImagePlane.createChannel(owner, "channel_ready")
                ImagePlane.createChannel(owner, "channel_warning")
                ImagePlane.createChannel(
                    owner, "firebase_notification_channel_id"
                )
                // A true result tells runWorks to apply the next work's delay.
                return true
            }
        }
    }
}
