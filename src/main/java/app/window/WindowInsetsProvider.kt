/*
 * Reads the current window's insets from WindowManager's window metrics and wraps them as
 * WindowInsetsCompat with no view. currentWindowMetrics needs API level 30 or higher.
 */
package app.window

import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat

object WindowInsetsProvider {

    fun getWindowInsets2(context: Context): WindowInsetsCompat {
        val manager = context.getSystemService(WindowManager::class.java)
        val bounds = manager.currentWindowMetrics
        val rootInsets = bounds.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(rootInsets, null)
    }
}
