package app.loader

import androidx.lifecycle.MutableLiveData
import app.api.data.LoginInfoResultType
import app.api.data.ServerApi
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiBean
import com.dorvitec.module.base.dorvitec.api.bean.DorvitecApiError
import signflow.SignViewModel
import state.cache.LiveDataUtils

/**
 * Signs in to the app's server with the token a Google or Facebook sign-in gave ([type] names the
 * service). The server checks the token; liveData gets loading (when [showLoading]), then the login
 * info or the error.
 */
suspend fun thirdLoginCoroutine(
    liveData: MutableLiveData<Any?>,
    showLoading: Boolean,
    owner: SignViewModel,
    type: String,
    token: String,
) {
    if (showLoading) {
        LiveDataUtils.postLoading(liveData)
    }
    try {
        val info = ServerApi.call<DorvitecApiBean.Result<ApiLoginInfoBean>>(
            "app/account/login/third", hashMapOf("thirdType" to type, "token" to token), LoginInfoResultType().type,
        ).data
        LiveDataUtils.postResult(liveData, info)
    } catch (e: DorvitecApiError) {
        LiveDataUtils.postError(liveData, e.message, e.apiCode.toInt())
    } catch (e: Exception) {
        LiveDataUtils.postError(liveData, e.message)
    }
}
