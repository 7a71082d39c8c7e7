/*
 * A broadcast receiver whose reaction is chosen by its type, with mObject holding what that case
 * acts on: a network-type observer, the application context, a state monitor, a refresher, an
 * intent dispatcher, a result sink or a custom-tab activity. The context constructor sets type 1,
 * and finalize reads the same type to unregister from BroadcastHub. Each case casts mObject to the
 * class it expects, so type and mObject must always be set together.
 */
package app.receiver

// Library-copy parts taken out of AppReceiver.kt verbatim: broadcast receivers that copy private
// internals of libraries, which no public API exposes: media3's network-type receiver (case 0),
// Facebook's bolts measurement-event listener (case 1 with its context constructor, finalize and
// instance), sticky-broadcast state, refresh and constraint-tracker receivers (cases 3 to 5),
// media3's HDMI audio-plug receiver (case 6) and Facebook's custom-tab close and redirect
// receivers (case 8 and the rest). Nothing in the app registers them. Not compiled
// (buildtool/left-out.txt).

import analytics.AnalyticsGate
import analytics.EventFilters
import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.os.Bundle
import android.telephony.TelephonyManager
import broadcast.BroadcastHub
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import dispatch.IntentDispatcher
import app.image2.EventLogger
import monitor.StateMonitor
import parsing.IntentParser
import refresh.Refresher
import result.ResultSink
import session.SessionProvider

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AppReceiver? = null
    }

    /**
     * Sets type 1 and keeps the application context, not the passed context, in mObject; finalize
     * casts it back to reach BroadcastHub.
     */
    constructor(context: Context) : super() {
        type = 1
        val applicationContext = context.applicationContext
        mObject = applicationContext
    }

    @Throws(Throwable::class)
    fun finalize() {
        // Only type 1 registered with BroadcastHub through this constructor, so only it
        // unregisters.
        when (type) {
            1 ->
                BroadcastHub.getInstance(mObject as Context).unregister(this)
            else -> {} // nothing to release for the other types
        }
    }

            0 -> { // maps the active network to a network type code
                // A missing connectivity service or a SecurityException gives 0, and no connected
                // network gives 1. For example, type 0 with subtype 13 gives 5, and subtype 20
                // gives 9 only from SDK 29 on, else 0.
                val networkType = run {
                    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                        ?: return@run 0
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (networkInfo == null || !networkInfo.isConnected) return@run 1
                    when (networkInfo.type) {
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        0, 4, 5 -> when (networkInfo.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            20 -> if (Platform.sdkInt >= 29) 9 else 0
                            else -> 6
                        }
                        else -> 8
                    }
                }
                // The observer may be null; it is passed on as is to updateNetworkType or to the
                // callback.
                val observer = mObject as NetworkTypeObserver?
                if (Platform.sdkInt >= 31 && networkType == 5) {
                    // Only a code of 5 on SDK 31 or later goes through the telephony display-info
                    // callback. If either telephony call throws a RuntimeException, 5 is reported
                    // directly instead.
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(observer)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        NetworkTypeObserver.updateNetworkType(observer, 5)
                    }
                } else {
                    NetworkTypeObserver.updateNetworkType(observer, networkType)
                }
            }
            1 -> { // logs the received event with sanitized parameter keys
                val logger = EventLogger(context, null)
                val eventName = "bf_" + intent?.getStringExtra("event_name")
                val eventArgs = intent?.getBundleExtra("event_args")
                val parameters = Bundle()
                val keys = eventArgs?.keySet()
                if (keys != null) {
                    for (key in keys) {
                        // Key cleanup example: "  my key!" becomes "  my key-", then "my key-"
                        // once the leading spaces and dashes are cut, then "my key" once the
                        // trailing ones are cut.
                        val safeKey = Regex("[^0-9a-zA-Z _-]").replace(key, "-")
                        val trimmedStart = Regex("^[ -]*").replace(safeKey, "")
                        parameters.putString(Regex("[ -]*$").replace(trimmedStart, ""), eventArgs?.get(key) as String?)
                    }
                }
                val filters = EventFilters.filters
                // The parameters are built on every receive, but the event is logged only while
                // AnalyticsGate is enabled.
                if (AnalyticsGate.isEnabled()) {
                    logger.logEvent(eventName, null, parameters, false, SessionProvider.current())
                }
            }
            3 -> {
                // isInitialStickyBroadcast is true for the sticky value replayed at registration.
                // That replay is skipped here and in case 6, so only later broadcasts count as
                // changes.
                if (!isInitialStickyBroadcast) {
                    (mObject as StateMonitor).onStateChanged()
                }
            }
            4 -> {
                (mObject as Refresher).refresh()
            }
            /**
             * The intent must not be null here; the !! throws otherwise.
             */
            5 -> {
                (mObject as IntentDispatcher).dispatch(intent!!)
            }
            6 -> {
                if (!isInitialStickyBroadcast) {
                    ResultSink.deliver(mObject as ResultSink?, IntentParser.parse(context, intent))
                }
            }
            8 -> {
                (mObject as CustomTabActivity).finish()
            }
            else -> {
                // Restarts the main custom-tab activity with action s. It carries over the extra
                // under key q from the received intent, which must not be null.
                val activity = mObject as CustomTabMainActivity
                val newIntent = Intent(activity, CustomTabMainActivity::class.java)
                newIntent.action = CustomTabMainActivity.s
                val extraKey = CustomTabMainActivity.q
                newIntent.putExtra(extraKey, intent!!.getStringExtra(extraKey))
                newIntent.addFlags(603979776) // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(newIntent)
            }
