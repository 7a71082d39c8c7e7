package app.mirera

import androidx.lifecycle.Observer
import com.dorvitec.ui.module.main.MainFragment
import state.cache.LiveDataUtils
import views.hide

/**
 * Waits for the prepared H5 bundle: its directory becomes the base the pages load from, and the
 * main page's progress bar goes away.
 */
class MineViewModel : Observer<String> {
    override fun onChanged(value: String) {
        LiveDataUtils.setValue(H5Manager.baseUrl, value)
        MainFragment.progressBar?.hide()
    }
}
