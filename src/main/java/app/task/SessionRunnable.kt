/*
 * Runs one of two deferred tasks, chosen by the constructor that built the object: a first-frame
 * report for a video output, or session tracking when an activity becomes active. Each constructor
 * fixes kind, stores its two objects in first and second, and keeps the event time. The session
 * branch reads the shared ExecutorProvider.currentSession, may replace it, and then updates and
 * persists it.
 */
package app.task

import android.content.Context
import android.view.Surface
import app.events.PlayerEventCall
import app.player.FirstFrameEvent
import app.receiver.ApiLevel
import app.sdk.SdkConfig
import app.session.ExecutorProvider
import app.session.SessionEventLogger
import app.session.SessionStatus
import app.settings.AppSettingsStore

class SessionRunnable : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val time: Long

    constructor(dispatcher: CacheValue?, surface: Surface?, time: Long) {
        this.kind = 0
        this.first = dispatcher
        this.second = surface
        this.time = time
    }

    /**
     * activityName goes to first and appContext to second, the reverse of the parameter order, and
     * run's else branch relies on this.
     */
    constructor(appContext: Context?, activityName: String?, time: Long) {
        this.kind = 1
        this.time = time
        this.first = activityName
        this.second = appContext
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val dispatcher = this.first as CacheValue
                val apiLevel = ApiLevel.value
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                val eventTime = collector.currentEventTime()
                val output = this.second
                collector.sendEvent(eventTime, 26, FirstFrameEvent(eventTime, output, time))
                // listeners are only told when the frame went to the current video output
                if (player.videoOutput === output) {
                    val event = PlayerEventCall(25)
                    player.listeners.send(26, event)
                }
                return
            }
            else -> {
                val time = this.time
                val activityName = this.first as String
                val appContext = this.second as Context?
                val session = ExecutorProvider.currentSession
                val lastEventTime = session?.lastEventTime
                // With no session, a new one starts at time and activation is logged; appContext
                // must be non-null here, or the !! throws.
                if (ExecutorProvider.currentSession == null) {
                    ExecutorProvider.currentSession = SessionStatus(time, null)
                    val appId = ExecutorProvider.appId
                    SessionEventLogger.logActivateApp(appContext!!, activityName, appId)
                } else if (lastEventTime != null) {
                    // For example, time 200000 and lastEventTime 100000 give a gap of 100000 ms,
                    // which is over the default 60000 ms and starts a new session; a gap of 5000
                    // ms only counts an interruption; a gap of 1000 ms or less changes nothing.
                    val suspendTime = time - lastEventTime
                    val settings = AppSettingsStore.getSettings(SdkConfig.getApplicationId())
                    // a suspension longer than the session timeout starts a new session
                    if (suspendTime > (settings?.sessionTimeoutSeconds ?: 60) * 1000) {
                        // Deactivation is logged against the old session before currentSession is
                        // replaced.
                        SessionEventLogger.logDeactivateApp(activityName, ExecutorProvider.currentSession, ExecutorProvider.appId)
                        val appId = ExecutorProvider.appId
                        SessionEventLogger.logActivateApp(appContext!!, activityName, appId)
                        ExecutorProvider.currentSession = SessionStatus(time, null)
                    } else if (suspendTime > 1000L) {
                        val interrupted = ExecutorProvider.currentSession
                        if (interrupted != null) {
                            interrupted.interruptionCount++
                        }
                    }
                }
                // The current session, new or old, records time as its last event time.
                val current = ExecutorProvider.currentSession
                if (current != null) {
                    current.lastEventTime = time
                }
                val latest = ExecutorProvider.currentSession
                if (latest == null) {
                    return
                }
                // Persists the session after the update.
                latest.writeToDisk()
                return
            }
        }
    }
}
