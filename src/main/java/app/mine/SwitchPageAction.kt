package app.mine

/**
 * SWITCH_PAGE Action：页面切换事件派发
 *
 * ## 执行步骤
 * - 读取上一轮 pageEvent.currentClass，写入 lastClass
 * - 派发 [RefreshMode.SWITCH_PAGE] 事件
 *
 * @param viewModel _pageEvent 的写入方
 */
class SwitchPageAction(
    private val viewModel: MainViewModel,
    /** 本次事件的来源 Page 类 */
    private val pageClass: Class<*>,
) {

    fun execute() {
        // This reads the previous event before dispatching. lastClass is null when no event exists
        // yet.
        val lastClass = (viewModel._pageEvent.value as PageEvent?)?.currentClass
        viewModel._pageEvent.dispatchValue(
            PageEvent(pageClass, lastClass, RefreshMode.SWITCH_PAGE),
        )
    }
}
