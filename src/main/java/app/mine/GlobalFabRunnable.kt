/*
 * When run with visible false, this hides MainFragment's shared global FAB; visible true does
 * nothing.
 */
package app.mine

import com.dorvitec.ui.module.main.MainFragment
import views.invisible

class GlobalFabRunnable(private val visible: Boolean) :
    Runnable {
    override fun run() {
        if (!visible) {
            MainFragment.globalFab.invisible()
        }
    }
}
