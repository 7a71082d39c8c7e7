/*
 * Installs as an uncaught exception handler that logs the throwable and finishes every tracked
 * activity. It then starts FragmentContainerActivity hosting CrashFragment, and finally kills the
 * process. The report travels only as intent extras, because nothing in memory outlives the kill,
 * so the extras must be put before startActivity and the kill must come last. collectDeviceInfo
 * builds a map of the version name, the version code and every public field of Build.
 * buildErrorInfo renders the stack trace and that map as one HTML string.
 */
package app.crash

import app.text.StringFormatter
import app.config.AppGlobals
import app.config.DebugFlags
import app.core2.ActivityTracker
import app.core2.FormatUtils
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.image2.ActivityLauncher
import app.log.DebugLogger
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

object CrashHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val crashTag = if (DebugFlags.debugEnabled || DebugFlags.traceEnabled) {
            DebugLogger.log("dorvitec_app ===uncaughtException Crash=== (${Thread.currentThread()})")
            "dorvitec_app ===uncaughtException Crash==="
        } else {
            ""
        }
        (LogDispatcher.logger)(LogLevel.ERROR, crashTag)
        // The extra formatted message and the file log run only in debug builds, as LogConfig
        // reports them.
        if (LogConfig.isDebug()) {
            StringFormatter.build("dorvitec_app ===uncaughtException Crash=== (", Thread.currentThread(), ")")
        }
        e.printStackTrace()
        (LogDispatcher.logger)(LogLevel.EXCEPTION, e.message ?: "")
        if (LogConfig.isDebug()) {
            FileLog.write(e.message ?: "", true, e)
        }
        val context: Context = AppGlobals.getApplication()
        /** Close all activities **/
        for (activity in ActivityTracker.activeActivities) {
            activity.finish()
        }
        val intent = Intent(context, FragmentContainerActivity::class.java)
        // The fragment class goes in as a Serializable extra so the container activity knows which
        // fragment to show.
        intent.putExtra("KEY_FRAGMENT_CLS_NAME", CrashFragment::class.java)
        val deviceInfo = collectDeviceInfo(context)
        intent.putExtra("errorInfo", buildErrorInfo(e, deviceInfo))
        // The version shown on screen is read from the same map that fills the report.
        intent.putExtra("version", deviceInfo["versionName"])
        ActivityLauncher.startActivity(context, intent, null)
        // exitProcess runs only if killProcess returns.
        Process.killProcess(Process.myPid())
        /** End the program **/
        exitProcess(-1)
    }

    /**
     * Collect device parameter information
     */
    fun collectDeviceInfo(ctx: Context): Map<String, String> {
        val infos: MutableMap<String, String> = HashMap()
        val packageManager = ctx.packageManager
        val packageInfo = packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
        // An empty version name is replaced by a fixed placeholder string.
        val versionName = if (TextUtils.isEmpty(packageInfo.versionName)) "未设置版本名称" else packageInfo.versionName!!
        // longVersionCode exists only from API 28, so older devices read the int versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toString() + "" else packageInfo.versionCode.toString() + ""
        infos["versionName"] = versionName
        infos["versionCode"] = versionCode
        // Class.fields returns public fields such as MODEL and BRAND, and field[null] reads each
        // one as a static value. A null value becomes the text "null".
        val fields = Build::class.java.fields
        for (field in fields) {
            field.isAccessible = true
            infos[field.name] = field[null].toString()
        }
        return infos
    }

    /**
     * Generate error stack information
     */
    fun buildErrorInfo(e: Throwable, deviceInfo: Map<String, String>): String {
        val SPACE = "<br><br>"
        val BR_TAG = "<br>"
        val time: String = FormatUtils.formatDate("yyyy年MM月dd HH:mm:ss", System.currentTimeMillis())
        val sb = StringBuffer()
        sb.append(time + SPACE)
        sb.append("------------错误堆栈信息---------" + BR_TAG)
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The PrintWriter fills an in-memory StringWriter, and this call already writes the Caused
        // by chain.
        e.printStackTrace(pw)
        var cause = e.cause
        while (cause != null) {
            cause.printStackTrace(pw)
            if (cause == e.cause) {
                break
            }
            cause = e.cause
        }
        pw.close()
        // htmlEncode escapes angle brackets and ampersands so the trace text is not read as
        // markup, and newlines then become br tags. For example, "List<T>\n" becomes
        // "List&lt;T&gt;<br>".
        val result: String = TextUtils.htmlEncode(sw.toString()).replace("\n", BR_TAG)
        sb.append(result)
        sb.append(SPACE + "------------设备信息---------" + BR_TAG)
        for (entry in deviceInfo.entries) {
            // Each device entry is written as a bold key followed by its value on its own line.
            sb.append("<b>${entry.key}：</b>${entry.value}$BR_TAG")
        }
        return sb.toString()
    }
}
