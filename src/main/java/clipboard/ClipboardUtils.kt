/*
 * Copies text to the system clipboard through the application context, without a label.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.config.AppGlobals

/** Puts plain text on the system clipboard. */
object ClipboardUtils {
    @JvmStatic
    fun copy(text: String?) {
        // Without a clipboard service nothing is copied, and null text becomes an empty clip.
        val manager = AppGlobals.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        manager.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }
}
