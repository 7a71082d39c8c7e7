/*
 * Runs one of two MainFragment tasks chosen by taskType. Type 0 restarts the app by launching the
 * splash activity and then killing the process. Any other type returns the MainViewModel scoped to
 * the activity.
 */
package app.main

import android.content.Intent
import android.os.Process
import androidx.lifecycle.ViewModelProvider
import app.config.AppGlobals
import app.image2.ActivityLauncher
import app.mine.MainViewModel
import com.dorvitec.SplashAppActivity
import com.dorvitec.ui.module.main.MainFragment

class MainFragmentLambda(private val fragment: MainFragment, private val taskType: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (taskType) {
            0 -> {
                val context = fragment.context
                if (context != null) {
                    val intent = Intent(context, SplashAppActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK discards the old task so the splash starts
                    // on its own; NEW_TASK is also required when starting from the application
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    ActivityLauncher.startActivity(AppGlobals.getApplication(), intent, null)
                }
                Process.killProcess(Process.myPid())
                System.exit(-1)
                throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
            }

            else -> {
                // requireActivity throws if the fragment is detached; scoping to the activity
                // shares one MainViewModel with that activity's other fragments.
                val activity = fragment.requireActivity()
                ViewModelProvider(activity).get(MainViewModel::class.java)
            }
        }
    }
}
