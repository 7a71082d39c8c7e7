/*
 * Runs one small deferred action on target, chosen by taskType. Each case casts target to the type
 * it expects, so a target of the wrong type throws ClassCastException. A taskType with no case
 * does nothing.
 */
package app.ui2

import androidx.activity.ComponentDialog
import app.analytics.AnalyticsCollector
import app.analytics.ReleasedEvent
import app.attach.ViewBinding
import app.commit.CommitTask
import app.endicon.ClearTextIconDelegate
import app.endicon.DropdownIconDelegate
import app.handler.TaskHandler
import app.notice.TickTask
import app.pending.PendingTask
import app.runner.PendingRunnableHolder
import app.tasks.IndexedTask
import app.widget.DelayedAction
import app.worker.WorkerSession
import com.google.android.material.sidesheet.SideSheetBehavior
import ui.inputsheet.InputBoxStateHelper

/**
 * The library-copy cases of [TaskRunnable]'s R8-merged group (androidx.activity's ComponentDialog
 * back dispatch, Material's side-sheet settling and end-icon delegates, media3's analytics
 * release, OkHttp's task queue, and others); the libraries hold them and no app code posts them.
 */
class TaskRunnableCopies(val target: Any?, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            4 -> {
                val ba = target as ViewBinding
                // The flag is set before the listeners are told, so they are notified at most
                // once. A view that is not yet attached leaves the flag clear, so a later run can
                // still notify.
                if (!ba.handled) {
                    val view = ba.view
                    if (view.isAttachedToWindow) {
                        ba.handled = true
                        ba.notifyListeners(view)
                    }
                }
            }
            9 -> (target as PendingTask).execute()
            11 -> {
                val holder = target as PendingRunnableHolder
                val runnable = holder.pendingRunnable
                // The runnable is cleared only after run returns, so one that throws stays set.
                if (runnable != null) {
                    runnable.run()
                    holder.pendingRunnable = null
                }
            }
            12 -> ComponentDialog.a(target as ComponentDialog)
            16 -> (target as CommitTask).dispatch()
            17 -> {
                val session = target as WorkerSession
                // The session is wrapped as IndexedTask kind 26 and run through the session's own
                // handler.
                val task = IndexedTask(session, 26)
                (session.handler as TaskHandler).execute(task)
            }
            19 -> {
                val tracker = target as InputBoxStateHelper
                // The scheduled flag is cleared first, before any state is posted.
                tracker.schedueUpdate = false
                val behavior = tracker.postTarget as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While settle() reports true, the box state is posted again. Once it stops, a
                // behavior still in state 2 is handed boxState instead.
                if (dragHelper != null && dragHelper.settle()) {
                    tracker.postState(tracker.boxState)
                } else if (behavior.state == 2) {
                    behavior.f(tracker.boxState)
                }
            }
            23 -> (target as ClearTextIconDelegate).animateIcon(true)
            24 -> {
                val delegate = target as DropdownIconDelegate
                // The popup state is read once, so both checked values agree.
                val popupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(popupShowing)
                delegate.isEndIconChecked = popupShowing
            }
            26 -> {
                val task = target as TickTask
                // Ticks restart from 0 before the update and the next schedule.
                task.ticks = 0
                task.update()
                task.scheduleNext()
            }
            27 -> {
                val collector = target as AnalyticsCollector
                val eventTime = collector.currentEventTime()
                // The release event is sent before the listeners are released, so they still
                // receive it.
                collector.sendEvent(eventTime, 1028, ReleasedEvent(eventTime))
                collector.listeners.release()
            }
            28 -> (target as DelayedAction).perform()
        }
    }
}
