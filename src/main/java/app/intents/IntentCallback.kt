package app.intents

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Launch step handed to a screen launcher: starts the built intent from [host]. [kind] tells the
 * caller that built it.
 */
class IntentCallback(val host: Fragment, val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        host.startActivity(intent)
    }
}
