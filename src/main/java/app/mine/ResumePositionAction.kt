package app.mine

import app.api.data.ServerApi
import app.config.DebugFlags
import app.device2.UserSessionManager

/**
 * RESUME_POSITION Action：事件派发 + 用户信息刷新
 *
 * ## 执行步骤
 * 1. 派发 [RefreshMode.RESUME_POSITION] 事件
 * 2. try-catch 刷新用户信息（[ServerApi.fetchUserInfo] + [UserSessionManager.setUserInfo]）
 *
 * @param viewModel _pageEvent 的写入方
 */
class ResumePositionAction(
    private val viewModel: MainViewModel,
    /** 本次事件的来源 Page 类 */
    private val pageClass: Class<*>,
) {

    /**
     * The event is dispatched before the fetch, so observers see RESUME_POSITION even when the
     * refresh fails.
     */
    suspend fun execute() {
        // 1. 事件派发
        viewModel._pageEvent.dispatchValue(PageEvent(pageClass, null, RefreshMode.RESUME_POSITION))

        // 2. 刷新用户信息
        try {
            UserSessionManager.setUserInfo(ServerApi.fetchUserInfo())
        } catch (e: Throwable) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) e.printStackTrace()
        }
    }
}
