/*
 * Observer factory for the presets page. Event 0 redraws the list after a server load, and any
 * other event reloads the page. Both handlers act only on a BindResponse whose status is 2.
 */
package app.preset

import androidx.lifecycle.Observer
import app.core2.BindResponse
import app.mine.PageEvent
import com.dorvitec.ui.module.mine_presets.MinePresetsFragment

@Suppress("FunctionName")
fun PresetsChangeObserver(fragment: MinePresetsFragment, eventId: Int) = Observer<Any?> { data ->
    when (eventId) {
        0 -> fragment.onLoadPresetFromServer(data)
        else -> fragment.pageActiveChange(data)
    }
}

private fun MinePresetsFragment.onLoadPresetFromServer(data: Any?) {
    ((data as BindResponse).data as? Boolean?)?.takeIf { 2 == data.status }?.also {
        getPageAdapter().notifyDataSetChanged()
    }
}

/**
 * Reloading also needs Unit data, and the main view model's current page must be this fragment.
 */
private fun MinePresetsFragment.pageActiveChange(data: Any?) {
    val eventData = (data as BindResponse)
        .takeIf { 2 == it.status }
        ?.data
        ?.let { it as? Unit? }
        ?: return
    // only react while this page is the current one
    if ((mainViewModel.pageEvent.value as PageEvent?)?.currentClass != MinePresetsFragment::class.java) return
    refreshPage()
}
