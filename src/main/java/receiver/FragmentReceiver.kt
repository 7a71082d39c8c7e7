package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.ui.ColorResolver

/**
 * A page's broadcast receiver ([kind] 2: the share page): a broadcast with needFinish=true closes
 * the page.
 */
class FragmentReceiver(private val fragment: Fragment, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra("needFinish", false)) ColorResolver.finish(fragment)
    }
}
