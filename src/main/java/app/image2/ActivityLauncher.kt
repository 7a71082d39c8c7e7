package app.image2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts an activity from any context; started from outside an activity, the intent opens a new
 * task.
 */
object ActivityLauncher {
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }
}
