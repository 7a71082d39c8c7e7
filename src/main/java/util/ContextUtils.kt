package util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.image2.ActivityLauncher

/** The context a fragment runs in, and activity starts from any context. */
object ContextUtils {
    @JvmStatic
    fun getCtx(fragment: Fragment): Context = fragment.requireContext()

    @JvmStatic
    fun launch(context: Context, intent: Intent, options: Bundle?) = ActivityLauncher.startActivity(context, intent, options)
}
