/*
 * Serializes a Result made of code, Data(cmdId) and a message with AppGlobals.gson into the JSON
 * string sent to the H5 page. The result is null if serialization throws. buildErrorResult takes
 * its message from AppGlobals.getFormattedString.
 */
package app.mirera

import com.dorvitec.ui.module.devices.DevicesH5FragmentDelegateH5
import app.config.AppGlobals
import app.config.DebugFlags
import app.log.DebugLogger
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.LogConfig

/** Builds the JSON result strings returned to the H5 side. */
object H5ResultBuilder {

    fun buildResultJson(code: String, cmdId: String, msg: String): String? {
        val jsonStr: String? = try {
            AppGlobals.gson.toJson(
                DevicesH5FragmentDelegateH5.Result(code, DevicesH5FragmentDelegateH5.Data(cmdId), msg)
            )
        } catch (e: Throwable) {
            if (DebugFlags.debugEnabled || DebugFlags.logEnabled) {
                e.printStackTrace()
            }
            null
        }
        // With both flags off the message is empty, but it is still handed to LogDispatcher at
        // DEBUG level.
        val logMessage = if (!DebugFlags.debugEnabled && !DebugFlags.logEnabled) {
            ""
        } else {
            val message2 = "createBase64:: jsonStr = $jsonStr"
            DebugLogger.log("$message2 (${Thread.currentThread()})")
            message2
        }
        LogDispatcher.handler(LogLevel.DEBUG, logMessage)
        if (LogConfig.isEnabled()) {
            val traceMessage = "createBase64:: jsonStr = $jsonStr"
            val logger = DebugLogger.logger
            val line = "$traceMessage (${Thread.currentThread()})"
        }
        return jsonStr
    }

    /**
     * Same result shape as buildResultJson, with the message taken from AppGlobals.getFormattedString.
     */
    fun buildErrorResult(code: String, cmdId: String): String? {
        return buildResultJson(code, cmdId, AppGlobals.getFormattedString(2131886743))
    }
}
