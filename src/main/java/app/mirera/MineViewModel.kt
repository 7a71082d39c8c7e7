package app.mirera

import androidx.lifecycle.Observer
import com.dorvitec.ui.module.main.MainFragment
import state.cache.LiveDataUtils
import views.hide

/**
 * Waits for the prepared H5 bundle: its directory becomes the base the pages load from, and the
 * main page's progress bar goes away. The page-ready flag (true, once a page has loaded) comes
 * through the same LiveData and changes nothing here.
 */
class MineViewModel : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value !is String) return
        LiveDataUtils.setValue(H5Manager.baseUrl, value)
        MainFragment.progressBar?.hide()
    }
}
