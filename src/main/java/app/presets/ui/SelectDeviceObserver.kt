/*
 * Observes the lifecycle of the device selection sheet and refills its list whenever it starts.
 * The no-argument callbacks do nothing. Those taking an owner forward to the shared dispatch
 * helpers, and onStart also submits the selected devices to the adapter of the sheet's current
 * content.
 */
package app.presets.ui

import androidx.lifecycle.LifecycleOwner
import app.core.dispatchCreate
import app.core.dispatchDestroy
import app.core.dispatchPause
import app.core.dispatchResume
import app.core.dispatchStart
import app.core.dispatchStop
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.ui.module.add_presets.SelectDeviceFragment
import dialog.BottomSheetHostDialog
import app.lifecycle.FragmentLifecycleObserver

class SelectDeviceObserver(
    private val contentPager: BottomSheetHostDialog,
    private val selectedDevices: List<ApiDeviceModel>
) : FragmentLifecycleObserver {
    override fun onCreate() {}
    override fun onDestroy() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onCreate(owner: LifecycleOwner) { dispatchCreate(this, owner) }
    override fun onDestroy(owner: LifecycleOwner) { dispatchDestroy(this, owner) }
    override fun onPause(owner: LifecycleOwner) { dispatchPause(this, owner) }
    override fun onResume(owner: LifecycleOwner) { dispatchResume(this, owner) }
    override fun onStart(owner: LifecycleOwner) {
        // The list is submitted on every start, not just the first. If the content is not a
        // SelectDeviceFragment, or its adapter is null, nothing is submitted.
        dispatchStart(this, owner)
        (contentPager.contentFragment.value as? SelectDeviceFragment)?.deviceAdapter?.submitList(selectedDevices)
    }
    override fun onStop(owner: LifecycleOwner) { dispatchStop(this, owner) }
}
