package core

import android.util.Log
import app.config.DebugFlags
import logging.Logger

/** Logs the text [message] builds at debug level; the text is only built while debug logging is on. */
inline fun d(message: () -> String) {
    if (DebugFlags.isDebug || DebugFlags.alwaysDebug) Logger.log(Log.DEBUG, message(), null, null)
}
