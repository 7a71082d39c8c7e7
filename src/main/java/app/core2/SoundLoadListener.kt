/*
 * Receives SoundPool load-completion callbacks, logs them, and adds each finished sample id to the
 * player's loadedSoundIds. Later playSound calls for those ids then play directly instead of
 * waiting.
 */
package app.core2

import android.media.SoundPool
import app.config.DebugFlags
import app.debug.LogConfig
import app.debug.FileLog
import app.log.DebugLogger

/**
 * SoundPool的加载监听器
 */
class SoundLoadListener(owner: NotifySoundPlayer) : SoundPool.OnLoadCompleteListener {
    private val owner: NotifySoundPlayer = owner
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        var keyValue = ""
        if (DebugFlags.debug || DebugFlags.localDebug) {
            keyValue = "notifyCompletedList sound pool completed $sampleId"
            DebugLogger.log("$keyValue (${Thread.currentThread()})")
        }
        // The handler is invoked even when debug flags are off, with an empty message in that
        // case.
        LogDispatcher.handler.invoke(LogLevel.DEBUG, keyValue)
        if (LogConfig.isDebug()) {
            FileLog.write("notifyCompletedList sound pool completed $sampleId (${Thread.currentThread()})")
        }
        // Nothing is recorded while the player's loadedSoundIds is null.
        owner.loadedSoundIds?.add(sampleId)
    }
}
