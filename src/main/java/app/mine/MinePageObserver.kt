/*
 * Observer callbacks for a paged list fragment, chosen by kind. Kind 0 reacts to login info by
 * clearing the list and showing a hint. Kind 1 handles PageEvent refresh requests: it resets the
 * saved scroll state in the fragment's TorvaDorHolder, may record the top item, and reloads
 * through MinePageRefreshAction. The remaining kind handles the DataState that follows, toggling
 * the hint views and then restoring or resetting the scroll position. The holder's position and
 * lastPosition fields carry scroll state from kind 1 to that later call and are zeroed once used.
 */
package app.mine

import app.time.logDebug
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DebugFlags
import app.core2.LogDispatcher
import app.core2.LogLevel
import app.debug.FileLog
import app.debug.LogConfig
import app.log.DebugLogger
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.dorvitec.databinding.FragmentMinePageBinding
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import app.text.StringFormatter
import livedata.RealDataWrap
import loadstate.DataState
import paging.PageState
import app.text.StringUtils
import views.gone

class MinePageObserver(
    private val fragment: AbstractMinePageFragment<*>,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val realDataWrap = p1 as RealDataWrap<*>
                // The adapter is emptied before the hint is chosen, so old items are not shown
                // alongside it.
                fragment.adapter.submitList(null, false, false)
                // Null login data shows the no-login hint; any non-null value shows the empty
                // hint.
                val logInfo = realDataWrap.data as ApiLoginInfoBean?
                if (logInfo == null) {
                    fragment.showNoLoginHint()
                } else {
                    fragment.showEmptyHint("logInfo change to null")
                }
            }

            1 -> {
                val pageEvent = p1 as PageEvent
                val logTag = fragment.javaClass.simpleName
                // Only the page whose class matches the event's currentClass reloads. Other pages
                // still reset their scroll state and may scroll to the top.
                val isCurrentPage = pageEvent.currentClass == fragment.javaClass
                logDebug("$logTag: get refresh new: [${pageEvent.currentClass.simpleName}]")
                val logHolder = fragment.torvaDorHolder
                // log the reset, then clear the saved scroll position
                val resetMessage: String
                // With both flags off, the message is an empty string, but it is still passed to
                // LogDispatcher's listener.
                if (!DebugFlags.debug && !DebugFlags.logEnabled) {
                    resetMessage = ""
                } else {
                    resetMessage = StringUtils.join(logHolder.logTag, " reset") ?: "null"
                    DebugLogger.log(StringFormatter.join(resetMessage, " (", Thread.currentThread(), ")"))
                }
                LogDispatcher.listener.invoke(LogLevel.DEBUG, resetMessage)
                if (LogConfig.isEnabled()) {
                    val fileMessage = StringUtils.join(logHolder.logTag, " reset") ?: "null"
                    FileLog.write(StringFormatter.print(fileMessage, " (", Thread.currentThread(), ")"))
                }
                // Zeroing here means the later data-state callback treats nothing as saved, unless
                // RESUME_POSITION records a new spot below.
                logHolder.position = 0
                logHolder.lastPosition = 0
                val refreshAction = MinePageRefreshAction(
                    isCurrentPage,
                    logTag,
                    pageEvent,
                    fragment
                )
                // LOGIN_CHANGED and PULL_DOWN reload and then jump to the top. SWITCH_PAGE jumps
                // to the top only on the page named by lastClass, then reloads. RESUME_POSITION
                // may save the scroll spot before reloading. Any other mode neither scrolls nor
                // reloads.
                when (pageEvent.refreshMode) {
                    RefreshMode.LOGIN_CHANGED,
                    RefreshMode.PULL_DOWN -> {
                        refreshAction.invoke()
                        fragment.rcv.scrollToPosition(0)
                    }
                    RefreshMode.SWITCH_PAGE -> {
                        if (pageEvent.lastClass == fragment.javaClass) {
                            fragment.rcv.scrollToPosition(0)
                        }
                        refreshAction.invoke()
                    }
                    RefreshMode.RESUME_POSITION -> {
                        if(isCurrentPage){
                            // Recording happens only on the current page and only when the paging
                            // state is at page 1. Otherwise the holder keeps the zeros set above.
                            val childPage = fragment.viewModel.getStateHolder().current() as PageState?
                            if(childPage!=null && childPage.page==1){
                                // only a single loaded page: remember the first visible child's position and offset
                                logDebug("rcvRestore record...")
                                val recyclerComponent = fragment.torvaDorHolder
                                val layoutManager = recyclerComponent.rcv.layoutManager
                                if (layoutManager != null) {
                                    val firstChild = layoutManager.getChildAt(0)
                                    if (firstChild != null) {
                                        // lastPosition holds the child's top pixel offset and
                                        // position holds its adapter index. For example, item 5
                                        // scrolled 30 px above the top gives position 5 and
                                        // lastPosition -30.
                                        recyclerComponent.lastPosition = firstChild.top
                                        recyclerComponent.position = layoutManager.getPosition(firstChild)
                                        logDebug("${recyclerComponent.logTag} rcvRestore record lastOffset ${recyclerComponent.lastPosition} lastPos ${recyclerComponent.position}")
                                    }
                                }
                            }else{
                                logDebug("rcvRestore no need record because It has multi-pages.")
                            }
                        }
                        refreshAction.invoke()
                    }
                    else -> {}
                }
            }

            else -> {
                // The data state sets the hint views first; the scroll state saved by kind 1 then
                // decides where the list lands.
                val dataState = p1 as DataState
                if (dataState == DataState.Empty) {
                    fragment.showEmptyHint("success but no data")
                } else {
                    logDebug("$fragment show HasAdapter Data")
                    val binding2 = fragment.bindingImpl.binding as FragmentMinePageBinding
                    binding2.imageView.gone()
                    binding2.textView.gone()
                    binding2.button.gone()
                }
                val logHolder = fragment.torvaDorHolder
                // Both zero means nothing was saved. The list scrolls to the top only when the
                // paging state is at page 1, so later pages stay where they are.
                if(logHolder.position==0 && logHolder.lastPosition==0){
                    val childPage = fragment.viewModel.getStateHolder().current() as PageState?
                    if( childPage!=null && childPage.page==1){
                        fragment.rcv.scrollToPosition(0)
                    }
                }else{
                    val recyclerComponent = fragment.torvaDorHolder
                    val position = recyclerComponent.position
                    if(position!=0 || recyclerComponent.lastPosition!=0){
                        logDebug("${recyclerComponent.logTag} restorePosition ${recyclerComponent.lastPosition} lastPos $position")
                        val layoutManager = recyclerComponent.rcv.layoutManager
                        // scroll back to the saved position and offset
                        (layoutManager as? LinearLayoutManager)?.let{
                            it.scrollToPositionWithOffset(recyclerComponent.position, recyclerComponent.lastPosition)
                        }
                        // Clearing makes the restore one-shot, so later data updates do not jump
                        // back to the saved spot.
                        recyclerComponent.position = 0
                        recyclerComponent.lastPosition = 0
                    }
                }

            }
        }

        return kotlin.Unit
    }
}
