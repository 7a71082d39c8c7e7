/*
 * Mode 0 restarts the app from the splash activity and ends the current process, while any other
 * mode moves the guide fragment on to the main screen.
 */
package app.loader

import android.content.Intent
import android.os.Process
import com.dorvitec.SplashAppActivity
import com.dorvitec.ui.module.sign.GuideFragment
import app.config.AppGlobals
import app.image2.ActivityLauncher
import kotlin.system.exitProcess

internal class GuideRestartHandler(val fragment: GuideFragment, val mode: Int) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                // Restarts the app from the splash screen and ends the current process.
                fragment.context?.let {
                    // The activity is started from the application context, which needs NEW_TASK,
                    // and CLEAR_TASK removes the activities already in that task.
                    val intent = Intent(it, SplashAppActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    ActivityLauncher.startActivity(AppGlobals.getApplication(), intent, null)
                }
                // The process is killed even when the fragment has no context, in which case
                // nothing is started and the app just ends.
                Process.killProcess(Process.myPid())
                exitProcess(-1)
            }
            else -> fragment.navigateToMainIfNeeded()
        }
    }
}
