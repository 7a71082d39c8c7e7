package settingsobserver

import androidx.lifecycle.Observer
import com.dorvitec.ui.module.mine.AbstractMinePageFragment

/**
 * A mine list page's rows show temperatures in the user's unit (kind 7: the cooking history), so a
 * change of the unit binds them again.
 */
class TemperatureObserver(val fragment: AbstractMinePageFragment<*>, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (fragment.view != null) {
            fragment.getPageAdapter().notifyDataSetChanged()
        }
    }
}
