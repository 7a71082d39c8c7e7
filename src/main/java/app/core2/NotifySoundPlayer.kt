/*
 * Plays a tagged notification sound through a lazily created SoundPool, unless
 * StateNotifier.notifying suppresses it. playSound resolves the tag to a sample id and stores that
 * id and the loop count. It plays at once if SoundLoadListener has recorded the id as loaded.
 * Otherwise it posts a TaskRunnable to the main handler one second later. soundIds has to be
 * assigned from outside before any sound can play.
 */
package app.core2

import android.media.SoundPool
import app.config.AppGlobals
import app.config.DebugFlags
import app.debug.LogConfig
import app.debug.FileLog
import app.log.DebugLogger
import app.ui2.TaskRunnable
import app.viewmodel.lazyUnsafe

/**
 * 通知程序
 */
class NotifySoundPlayer {
    /**
     * Maps resource tags to SoundPool sample ids; while it is null, playSound does nothing.
     */
    var soundIds: HashMap<String, Int>? = null
    /**
     * Sample ids reported as loaded by SoundLoadListener; a null list or a missing id sends
     * playSound down the delayed path.
     */
    var loadedSoundIds: ArrayList<Int>? = null
    var soundPool: SoundPool? = null
    /**
     * Id and loop count of the last request, kept on the player before either the immediate play
     * or the delayed retry.
     */
    var lastSoundId: Int? = null
    var loop = 0
    private val shortSoundPoolLazy = lazyUnsafe(SetupLambda.shortSoundPool)
    val soundPoolLazy: Lazy<SoundPool> = lazyUnsafe(SetupLambda.longSoundPool)

    /**
     * 播放声音
     */
    fun playSound(loop: Int, resTag: String) {
        var keyValue: String = ""
        if (soundIds == null) {
            return
        }
        val soundId = soundIds!![resTag]
        if (soundId != null) {
            if (soundIds != null) {
                // autoPause pauses every active stream in the pool before the new sound starts, so
                // sounds do not overlap.
                soundPoolLazy.value.autoPause()
            }
            // While notifying is set, the call only logs and returns, without playing or storing
            // the request.
            if (StateNotifier.notifying) {
                if (DebugFlags.debug || DebugFlags.localDebug) {
                    DebugLogger.log("playNotify:: isBackgroundRun = true (${Thread.currentThread()})")
                    keyValue = "playNotify:: isBackgroundRun = true"
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, keyValue)
                if (LogConfig.isDebug()) {
                    FileLog.write("playNotify:: isBackgroundRun = true (${Thread.currentThread()})")
                }
                return
            }
            soundPool = soundPoolLazy.value
            lastSoundId = soundId
            this.loop = loop
            if (loadedSoundIds != null && loadedSoundIds!!.contains(soundId)) {
                if (DebugFlags.debug || DebugFlags.localDebug) {
                    DebugLogger.log("sound pool direct play (${Thread.currentThread()})")
                    keyValue = "sound pool direct play"
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, keyValue)
                if (LogConfig.isDebug()) {
                    FileLog.write("sound pool direct play (${Thread.currentThread()})")
                }
                // Plays at volume 1 on both channels, priority 1 and rate 1; loop is the caller's
                // count, where 0 plays once and -1 repeats forever.
                soundPool?.play(lastSoundId!!,
                                 1f,
                                 1f,
                                 1,
                                 this.loop,
                                 1f)
            } else {
                if (DebugFlags.debug || DebugFlags.localDebug) {
                    DebugLogger.log("wait for sound pool init (${Thread.currentThread()})")
                    keyValue = "wait for sound pool init"
                }
                LogDispatcher.handler.invoke(LogLevel.DEBUG, keyValue)
                if (LogConfig.isDebug()) {
                    FileLog.write("wait for sound pool init (${Thread.currentThread()})")
                }
                AppGlobals.mainHandler.postDelayed(TaskRunnable(this, 10), 1000)
            }
        }
    }

}
