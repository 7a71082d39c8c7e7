package observers

import androidx.lifecycle.Observer
import app.mine.PageEvent
import app.mine.RefreshMode
import com.dorvitec.ui.module.mine.MineFragment

/**
 * The mine page's page events (kind 6): after a page switch the shared FAB follows the new page
 * (it shows on the presets page only).
 */
class MineEventObserver(val fragment: MineFragment, val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        if ((value as PageEvent).refreshMode == RefreshMode.SWITCH_PAGE) {
            fragment.updateFabVisibility(fragment.isResumed)
        }
    }
}
