package app.mine

import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager
import state.cache.LiveDataUtils

/**
 * 下拉刷新 Action：事件派发 + 用户信息刷新 + LOADING_STATUS 通知
 *
 * ## 执行步骤
 * 1. 派发 [RefreshMode.PULL_DOWN] 事件
 * 2. try-catch 刷新用户信息（[ServerApi.fetchUserInfo] + [UserSessionManager.setUserInfo]）
 * 3. 通知 LOADING_STATUS（[LiveDataUtils.update]）
 *
 * @param viewModel _pageEvent / LOADING_STATUS 的写入方
 */
class PullDownAction(
    private val viewModel: MainViewModel,
    /** 本次事件的来源 Page 类 */
    private val pageClass: Class<*>,
) {

    suspend fun execute() {
        // 1. 事件派发
        viewModel._pageEvent.dispatchValue(PageEvent(pageClass, null, RefreshMode.PULL_DOWN))

        // 2. 刷新用户信息
        try {
            UserSessionManager.setUserInfo(ServerApi.fetchUserInfo())
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) e.printStackTrace()
        }

        // 3. 通知 LOADING_STATUS
        LiveDataUtils.update(viewModel.LOADING_STATUS, Unit)
    }
}
