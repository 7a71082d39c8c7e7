/*
 * Wraps intent launching as a function: kinds 0, 1 and 2 start the intent unchanged, while any
 * other kind adds the auto-hide-IME extra first.
 */
package app.recipe

import android.content.Context
import android.content.Intent
import app.image2.ActivityLauncher

class IntentLauncherLambda(
    val context: Context,
    val kind: Int
) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        when (kind) {
            0, 1, 2 -> ActivityLauncher.startActivity(context, intent, null)
            else -> {
                // The extra is set before the launch, so the started activity receives it.
                intent.putExtra("KEY_AUTO_HIDE_IME_WHEN_CLICK_OUT_EDIT", true)
                ActivityLauncher.startActivity(context, intent, null)
            }
        }
    }
}
