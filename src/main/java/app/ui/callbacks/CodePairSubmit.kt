package app.ui.callbacks

import app.config.AppGlobals
import android.os.Bundle
import app.api.data.ServerApi
import utils.AndroidUtils
import app.cooking.CookingLauncher
import views.show
import state.cache.WindowUtils
import logging.Logger
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.code.CodePairSuccessFragment

/**
 * 提交配对码
 * @param code 用户输入的配对码
 */
suspend fun CodePairFragment.submit(code: String) {
    // Only DorvitecApiError shows a message on screen; any other exception is only printed, and the
    // page stays as it was.
    try {
        // 调用服务器配对接口
        val bean = ServerApi.bindDevice(code)

        // 打开配对成功页面，并传入设备信息
        val context = requireContext()
        Logger.log(6, "start CodePairSuccessFragment $bean", null, null)
        CookingLauncher.launchFragment(
            context, CodePairSuccessFragment::class.java, Bundle().also {
                it.putString("DORVITEC_PARAMS_1", AppGlobals.gson.toJson(bean))
            })

        // This runs only after the success page has been launched, so a failed bind never reaches
        // it.
        AndroidUtils.finishActivitiesOfClasses(DevicesH5SubFragment::class.java)

        // 隐藏键盘
        WindowUtils.hideKeyboard(requireActivity().window, null)
    } catch (e: DorvitecApiError) {
        e.printStackTrace()

        // 配对失败，显示错误信息
        binding.textSeven.text = e.apiMsg ?: ""
        binding.textSeven.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
