/*
 * Broadcast receiver whose action depends on type: 2 finishes the held fragment's activity when
 * the intent has a needFinish extra, 7 invokes the held no-argument function, and other types do
 * nothing.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorvitec.ui.module.share.CalmeLorFragment

class AppReceiver : BroadcastReceiver {
    val type: Int
    var mObject: Any? = null

    /**
     * Defaults to type 7 with no function, so onReceive does nothing until mObject is set.
     */
    constructor() : super() {
        type = 7
    }

    constructor(mObject: Any?, type: Int) : super() {
        this.type = type
        this.mObject = mObject
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (type) {
            2 -> {
                if (intent != null && intent.hasExtra("needFinish")) {
                    val fragment = mObject as CalmeLorFragment
                    fragment.activity?.finish()
                }
            }
            7 -> {
                (mObject as Function0<*>?)?.invoke()
            }
        }
    }
}
