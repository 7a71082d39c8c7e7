/*
 * Fetches the user's device models and acts on the count: with exactly one, it opens the
 * add-presets screen for that model directly. With more than one, it shows a bottom sheet hosting
 * the device-selection fragment and hands the dialog and list to SelectDeviceObserver. A null or
 * empty list does nothing. execute suspends, so it must run in a coroutine.
 */
package app.mine

import com.dorvitec.dorvitec.R
import android.os.Bundle
import app.api.data.ServerApi
import app.presets.ui.SelectDeviceObserver
import app.cooking.CookingLauncher
import com.dorvitec.ui.module.add_presets.SelectDeviceFragment
import com.dorvitec.ui.module.mine.MineFragment
import dialog.BottomSheetHostDialog

/**
 * 设备选择Action：查询用户设备列表并展示选择逻辑
 */
class DeviceSelectAction(private val mineFragment: MineFragment) {

    /**
     * 获取可用设备列表并弹窗选择
     *
     * - 设备数 == 1：直接跳转添加预设
     * - 设备数 > 1 且 Activity 非空：展示 BottomSheetHostDialog 供用户选择
     */
    suspend fun execute() {
        val deviceModelList = ServerApi.fetchDeviceModels(false)
        if (!deviceModelList.isNullOrEmpty()) {
            if (deviceModelList.size == 1) {
                CookingLauncher.launchAddPresets(
                    mineFragment.requireContext(),
                    deviceModelList[0].deviceModel
                )
            } else {
                val activity = mineFragment.activity
                val childFragmentManager = mineFragment.childFragmentManager
                // With no activity attached, the sheet is skipped silently, whereas requireContext
                // in the single-device branch throws when the fragment is detached.
                if (activity != null) {
                    // The result is in pixels; if it resolves to 420 px, the sheet height passed
                    // on is (420 × 5.25).toInt() = 2205.
                    val dimension = activity.resources.getDimension(R.dimen.dp_420)
                    val dialog = BottomSheetHostDialog(false)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "DORVITEC_PARAMS_1",
                        SelectDeviceFragment::class.java
                    )
                    bundle.putInt(
                        "DORVITEC_PARAMS_2",
                        0
                    )
                    // 弹窗内容高度：单位尺寸的 5.25 倍
                    bundle.putInt(
                        "DORVITEC_PARAMS_4",
                        (dimension * 5.25f).toInt()
                    )
                    bundle.putBoolean("canCancel", true)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
                    dialog.lifecycle.addObserver(SelectDeviceObserver(dialog, deviceModelList))
                }
            }
        }
    }
}
