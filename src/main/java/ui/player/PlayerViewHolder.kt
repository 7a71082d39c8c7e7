/*
 * Base list view holder that defers player creation until the holder is bound. bind marks the
 * holder bound and, if bindPending is set, calls createPlayerIfNeeded. That method calls the
 * subclass's initPlayer only while playerCreated is false and stores the result. When debugLogging
 * is on, the bind and create steps are logged with tag as a prefix. Subclasses supply initPlayer
 * and releasePlayer, and an attach-state listener is added to the item view at construction.
 */
package ui.player

import app.log.DebugLogger
import app.viewmodel.lazyUnsafe
import app.net.connection.SwitchLambda
import app.config.DebugFlags
import app.debug.FileLog
import app.debug.LogConfig
import androidx.viewbinding.ViewBinding
import app.text.StringFormatter
import app.ui.base.BaseBindingHolder
import app.fragment.actions.AttachStateListener
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.text.StringUtils

abstract class PlayerViewHolder(binding: ViewBinding) :
    BaseBindingHolder(binding),
    SuccessCallback {

    var playerCreated = false
    var bound = false
    /**
     * Volatile, so a write from another thread is seen when bind checks the flag.
     */
    @Volatile var bindPending = false

    /**
     * tag reads this lazy value on first use and casts it to String.
     */
    val tagLazy = lazyUnsafe(SwitchLambda(this, 11))
    val tag: String
        get() = tagLazy.value as String
    val debugLogging = true

    init {
        itemView.addOnAttachStateChangeListener(AttachStateListener(this, 1))
    }

    override fun bind(bean: Any) {
        super.bind(bean)
        if (debugLogging) {
            // When neither flag is set, an empty message is still sent at DEBUG level.
            val msg: String = if (DebugFlags.traceEnabled || DebugFlags.debugEnabled) {
                val caller = StringUtils.concat(tag, " bind Data") ?: "null"
                DebugLogger.log(StringFormatter.join(caller, " (", Thread.currentThread(), ")"))
                caller
            } else {
                ""
            }
            LogDispatcher.dispatcher.invoke(LogLevel.DEBUG, msg)
            if (LogConfig.isDebug()) {
                val caller = StringUtils.concat(tag, " bind Data") ?: "null"
                val level = FileLog.level
                StringFormatter.concatLog(caller, " (", Thread.currentThread(), ")")
            }
        }
        // bound is set before the pending check, so the player can be created within this same
        // bind.
        bound = true
        if (bindPending) {
            createPlayerIfNeeded(bean)
        }
    }

    fun createPlayerIfNeeded(data: Any) {
        // After a successful initPlayer, later calls do nothing.
        if (!playerCreated) {
            if (debugLogging) {
                val msg: String = if (DebugFlags.traceEnabled || DebugFlags.debugEnabled) {
                    val caller = StringUtils.concat(tag, " createPlayer") ?: "null"
                    DebugLogger.log(StringFormatter.join(caller, " (", Thread.currentThread(), ")"))
                    caller
                } else {
                    ""
                }
                LogDispatcher.dispatcher.invoke(LogLevel.DEBUG, msg)
                if (LogConfig.isDebug()) {
                    val caller = StringUtils.concat(tag, " createPlayer") ?: "null"
                    val level = FileLog.level
                    StringFormatter.concatLog(caller, " (", Thread.currentThread(), ")")
                }
            }
            // A false result leaves playerCreated false, so the next call tries initPlayer again.
            playerCreated = initPlayer(data)
        }
    }

    abstract fun initPlayer(data: Any): Boolean

    abstract fun releasePlayer()
}
