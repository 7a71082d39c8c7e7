package app.window

import android.content.Context
import android.view.WindowManager
import app.insets.InsetsCompat2

object WindowInsetsProvider {

    fun getWindowInsets2(context: Context): InsetsCompat2 {
        val manager = context.getSystemService(WindowManager::class.java)
        // currentWindowMetrics exists only from API level 30, so callers need that level.
        val bounds = manager.currentWindowMetrics
        val rootInsets = bounds.windowInsets
        return InsetsCompat2.fromPlatform(null, rootInsets)
    }
}
