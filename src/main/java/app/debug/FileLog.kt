/*
 * Builds timestamped log lines and posts each one as an EventTask to a single background handler
 * thread, which is started on first use. For errors it also adds the message, cause and stack
 * trace. The text is built on the caller's thread, and the tasks then run on the log thread in the
 * order they were posted.
 */
package app.debug

import android.os.Handler
import android.os.HandlerThread
import app.analytics.EventTask
import app.core2.FormatUtils
import tasks.DelayedStateTask
import app.viewmodel.lazyUnsafe

object FileLog {
    @Volatile
    @JvmField
    var handler: Handler? = null

    @JvmField
    val level = LogFileMode.OneFileEveryDay

    val logDirectory by lazyUnsafe(LogDirProvider)

    /**
     * Double-checked creation: the volatile field lets the outer check see a handler set by
     * another thread. DelayedStateTask(14) is scheduled only when the first handler is made, and
     * runs 20 s later on the log thread.
     */
    val h: Handler
        get() {
            if (handler == null) {
                synchronized(FileLog::class.java) {
                    if (handler == null) {
                        HandlerThread("FileLog_thread").apply {
                            start()
                            handler = Handler(looper).apply {
                                postDelayed(DelayedStateTask(14), 20000L)
                            }
                        }
                    }
                }
            }
            return handler!!
        }

    fun write(log: String, isError: Boolean = false, exception: Throwable? = null) {
        val line = "${FormatUtils.formatDate("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis())}>>$log"
        // When no exception is passed, a new Exception supplies the caller's stack; its null
        // message and cause are appended as two "null" lines.
        val errorLog = if (isError) {
            (exception ?: Exception()).let { e ->
                StringBuilder().apply {
                    append(e.message).append("\n")
                    append(e.cause).append("\n")
                    e.stackTrace.forEach {
                        append(it.toString()).append(System.lineSeparator())
                    }
                }.toString()
            }
        } else null

        // Any exception from getting the handler or posting is printed, not rethrown.
        try {
            h.post(EventTask(1, line, errorLog))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun log(log: String) {
        write(log, false, null)
    }

}
