/*
 * Runs as a Runnable and, depending on mode, either appends one UTF-8 line to a date-named file
 * under FileLog.logDirectory or stores value under the key payload in PrefsHolder's shared
 * preferences. The file name is chosen from FileLog.level at the moment run executes, so one task
 * lands in a daily or an hourly file. The preference branch initializes PrefsHolder first when it
 * is not yet initialized.
 */
package app.analytics

import app.cooking.CookingLauncher
import app.debug.FileLog
import app.debug.LogFileMode
import app.image2.PrefsHolder
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale

/**
 * Mode 1 appends a line to a log file, and any other mode writes a shared preference.
 */
class EventTask(val mode: Int, val payload: String, val value: String?) : Runnable {
    /**
     * Mode 2 is not 1, so this constructor always takes the preference branch and stores value
     * under that fixed key.
     */
    constructor(value: String) : this(2, "com.facebook.appevents.UserDataStore.internalUserData", value)

    override fun run() {
        when (mode) {
            1 -> {
                val calendar = Calendar.getInstance()
                // Calendar.MONTH is zero-based, hence the +1; March 5 at 14:00 gives month 3, date
                // 5 and hour 14 for the hourly format.
                val fileName = when (FileLog.level) {
                    LogFileMode.OneFileEveryDay -> String.format(
                        Locale.US, LogFileMode.OneFileEveryDay.nameFmt, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)
                    )
                    LogFileMode.OneFileAnHour -> String.format(
                        Locale.US, LogFileMode.OneFileAnHour.nameFmt, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY)
                    )
                }
                val cookingStack = CookingLauncher()
                val logDir = FileLog.logDirectory
                // A directory string of length 0 or 1 skips the write entirely, and the entry is
                // dropped without any error.
                if (logDir.length > 1) {
                    val directory = File(logDir)
                    if (!directory.exists()) directory.mkdirs()
                    val logFile = File(FileLog.logDirectory, fileName)
                    try {
                        if (!logFile.exists()) logFile.createNewFile()
                        // Opening in append mode keeps earlier entries, and each use block closes
                        // its writer even when a write throws.
                        FileOutputStream(logFile, true).use { fileOutputStream ->
                            OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8).use { outputStreamWriter ->
                                BufferedWriter(outputStreamWriter).use { bufferedWriter ->
                                    if (value == null) bufferedWriter.write(payload)
                                    else {
                                        // With a non-null value, the entry is cookingStack's
                                        // string form followed by ".stace", then payload on the
                                        // next line; value itself is never written.
                                        val content = """
                                            ${cookingStack}.stace
                                            $payload
                                        """.trimIndent()
                                        bufferedWriter.write(content)
                                    }
                                    bufferedWriter.write("\n")
                                    bufferedWriter.flush()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Write failures are only printed, so run never rethrows them.
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // PrefsHolder is initialized lazily so that sharedPreferences is ready before the
                // edit, and apply saves asynchronously.
                if (!PrefsHolder.initialized.get()) PrefsHolder.initialize()
                PrefsHolder.sharedPreferences.edit().putString(payload, value).apply()
            }
        }
    }
}
