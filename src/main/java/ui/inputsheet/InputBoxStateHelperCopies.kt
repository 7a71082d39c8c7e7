/*
 * Schedules a sheet's state change for the next animation frame. Each constructor binds one
 * behavior, side or bottom, to the runnable that will run for it; postState stores the newest
 * state in boxState and posts that runnable on the sheet's view only while schedueUpdate is unset,
 * so calls made before it runs do not queue it again.
 */
package ui.inputsheet

// Library-copy parts taken out of InputBoxStateHelper.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import app.sheet.BottomSheetSettleRunnable
import app.ui2.TaskRunnable

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior

    // sideSheet布局
    constructor(behavior: SideSheetBehavior<*>) {
        postTarget = behavior
        postRunnable = TaskRunnable(this, 19)
    }

    // Bottomsheet布局
    constructor(behavior: BottomSheetBehavior<*>) {
        postTarget = behavior
        postRunnable = BottomSheetSettleRunnable(this, 8)
    }



    // sidesheet & Bottomsheet 执行延时刷新
    fun postState(state: Int) {
        // Any behavior that is not a side sheet is handled as a bottom sheet; a null postTarget
        // throws here.
        when (postTarget!!) {
            is SideSheetBehavior<*> -> {
                val p = (postTarget as SideSheetBehavior<*>).p
                // When p yields nothing, the state is dropped rather than stored.
                if (p != null && p.get() != null) {
                    boxState = state
                    // A runnable already queued is left to run; only the state it follows is
                    // updated.
                    if (!schedueUpdate) {
                        val view: View = (postTarget as SideSheetBehavior<*>).p.get()!!
                        view.postOnAnimation(postRunnable as TaskRunnable?)
                        schedueUpdate = true
                    }
                }
            }
            else -> {
                val reference = (postTarget as BottomSheetBehavior<*>).U
                // When U yields nothing, the state is dropped rather than stored.
                if (reference != null && reference.get() != null) {
                    boxState = state
                    if (!schedueUpdate) {
                        val view : View = (postTarget as BottomSheetBehavior<*>).U.get()!!
                        view.postOnAnimation(postRunnable as BottomSheetSettleRunnable?)
                        schedueUpdate = true
                    }
                }
            }
        }
    }
