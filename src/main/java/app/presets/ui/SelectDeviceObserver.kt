package app.presets.ui

import androidx.lifecycle.LifecycleOwner
import app.core.AppHelpers
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.ui.module.add_presets.SelectDeviceFragment
import dialog.BottomSheetHostDialog
import observer.FragmentLifecycleObserver

/**
 * Pushes selectedDevices into the device list each time the owner starts.
 */
class SelectDeviceObserver(
    private val contentPager: BottomSheetHostDialog,
    private val selectedDevices: List<ApiDeviceModel>
) : FragmentLifecycleObserver {
    /**
     * The no-argument callbacks do nothing; the owner overloads forward to the AppHelpers
     * dispatchers.
     */
    override fun onCreate() {}
    override fun onDestroy() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun onCreate(owner: LifecycleOwner) { AppHelpers.dispatchCreate(this, owner) }
    override fun onDestroy(owner: LifecycleOwner) { AppHelpers.dispatchDestroy(this, owner) }
    override fun onPause(owner: LifecycleOwner) { AppHelpers.dispatchPause(this, owner) }
    override fun onResume(owner: LifecycleOwner) { AppHelpers.dispatchResume(this, owner) }
    /**
     * Does nothing if the content is not a SelectDeviceFragment or it has no adapter yet.
     */
    override fun onStart(owner: LifecycleOwner) {
        AppHelpers.dispatchStart(this, owner)
        (contentPager.contentFragment.value as? SelectDeviceFragment)?.deviceAdapter?.submitList(selectedDevices)
    }
    override fun onStop(owner: LifecycleOwner) { AppHelpers.dispatchStop(this, owner) }
}
