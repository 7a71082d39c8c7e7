/*
 * Restarts the app on a click by starting its launcher activity in a fresh task, finishing the
 * fragment's activity, then killing the current process.
 */
package app.listener

import android.content.Intent
import android.os.Process
import android.view.View
import androidx.fragment.app.Fragment

/** The crash screen's restart button: starts the app again from its launcher activity. */
class RestartClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        // When the package has no launch intent, the click does nothing.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // CLEAR_TASK takes effect only together with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        fragment.requireActivity().finish()
        Process.killProcess(Process.myPid())
    }
}
