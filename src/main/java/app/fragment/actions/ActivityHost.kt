/*
 * Holds the activity, a context and a handler for a host, and starts activities without a result
 * through ColorResolver.
 */
package app.fragment.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ui.ColorResolver

abstract class ActivityHost(activity: androidx.fragment.app.t_2) : ProbeRequestTypeToken() {
    @JvmField
    val activity: Activity = activity

    @JvmField
    val context: Context = activity

    /**
     * Handler() binds to the Looper of the constructing thread.
     */
    @JvmField
    val handler: Handler = Handler()

    @JvmField
    val launcherState: LauncherState = LauncherState()

    fun startActivityFor(fragment: androidx.fragment.app.o_2, intent: Intent, requestCode: Int, options: Bundle?) {
        // Any request code except -1 throws, because results need a FragmentActivity host.
        if (requestCode != -1) {
            throw IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host")
        }
        ColorResolver.startActivity(context, intent, options)
    }
}
