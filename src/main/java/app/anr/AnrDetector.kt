/*
 * Watches for this app's own not-responding state and saves one JSON report per distinct
 * main-thread stack. It walks the ActivityManager list of processes in an error state and keeps
 * only entries with condition 2 and this app's uid. It serializes the main thread's stack, skips
 * it if it matches the last saved one, then scans frames for the first one ColorResolver accepts
 * as an app frame, leaving out codeless and suggested-events click and touch handlers.
 * lastReportedStack is the only state carried between calls.
 */
package app.anr

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Looper
import app.config.AppGlobals
import app.ui.ColorResolver
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray
import report.CacheEntry
import report.CodeClickListener
import task.DelayedStateTask

object AnrDetector {
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the serialized stack of the last report built, so the same stuck stack is not saved
     * again on a later call.
     */
    var lastReportedStack: String = ""
    val reportSink = DelayedStateTask(11)
    /**
     * Compared with each process uid so that entries for other apps are ignored.
     */
    val appUid: Int = android.os.Process.myUid()

    fun reportAnr(manager: ActivityManager) {
        // A null list means no process is in an error state, so the call returns without work.
        val processes = manager.processesInErrorState ?: return
        for (process in processes) {
            // condition 2: the process is not responding
            if (process.condition == 2 && process.uid == appUid) {
                val mainThread = Looper.getMainLooper().thread
                // Each frame's toString becomes one JSON array item, and this text is both the
                // duplicate key and the saved stackTrace.
                val currentStackStr = JSONArray().apply {
                    for (element in mainThread.stackTrace) {
                        put(element.toString())
                    }
                }.toString()

                if (currentStackStr == lastReportedStack) {
                    continue
                }

                val frames = mainThread.stackTrace
                if (frames == null) continue

                for (frame in frames) {
                    if (ColorResolver.isAppFrame(frame)) {
                        val className = frame.className
                        // Click and touch handlers of the codeless and suggested events features are skipped
                        if (className.contains("com.facebook.appevents.codeless") || className.contains("com.facebook.appevents.suggestedevents")) {
                            // The continue here moves on to the next frame, so a handler frame
                            // does not end the search and a later app frame can still produce the
                            // report.
                            if (frame.methodName.contains("onClick")) {
                                continue
                            }
                            if (frame.methodName.contains("onItemClick")) {
                                continue
                            }
                            if (frame.methodName.contains("onTouch")) {
                                continue
                            }
                        }

                        // Set before the validity check, so even a report that is not saved still
                        // suppresses a repeat of this stack.
                        lastReportedStack = currentStackStr
                        val shortMsg = process.shortMsg
                        // Whole seconds, for example 1700000000123 ms becomes 1700000000, giving
                        // the file name anr_log_1700000000.json.
                        val timestamp = System.currentTimeMillis() / 1000
                        val crashReport = CodeClickListener().apply {
                            type = CacheEntry.AnrReport
                            val context = AppGlobals.getApplication()
                            val packageName = context.packageName
                            // A missing package leaves appVersion null instead of aborting the
                            // report.
                            appVersion = try {
                                context.packageManager.getPackageInfo(packageName, 0)?.versionName
                            } catch (e: PackageManager.NameNotFoundException) { null }
                            message = shortMsg
                            stackTrace = currentStackStr
                            this.timestamp = timestamp
                            fileName = StringBuffer("anr_log_").append(timestamp.toString()).append(".json").toString()
                        }

                        if (crashReport.isValid) {
                            ColorResolver.saveReport(crashReport.fileName, crashReport.toString())
                        }
                        // At most one report is built per matching process entry.
                        break
                    }
                }
            }
        }
    }
}
