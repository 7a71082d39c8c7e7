package ui.inputsheet

import android.view.View
import android.widget.EditText
import app.device4.UiActionHandler
import app.sheet.BottomSheetSettleRunnable
import app.ui2.TaskRunnable
import views.ViewUtils
import app.widget.FocusChangeDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.dorvitec.module.android.widget.BaseTextInputLayout

/**
 * Helper keeping a text box's colours in step with its focus/error state, or posting a deferred
 * refresh for a side or bottom sheet. The fields mean different things per constructor.
 */
class InputBoxStateHelper {

    var boxState = 0 // 盒子状态 0:默认 1:焦点 2:错误
    var schedueUpdate = false
    var postTarget: Any? = null
    lateinit var postRunnable: Any

    /**
     * In this form postTarget holds the EditText and postRunnable the layout. updateBoxState casts
     * to exactly these, so it only works for helpers built here.
     */
    constructor(inputLayout: BaseTextInputLayout, edit: EditText) {
        val listener: UiActionHandler = UiActionHandler(this, 4)
        val onFocusChangeListener = FocusChangeDispatcher(this, 0)
        postTarget = edit
        postRunnable = inputLayout
        schedueUpdate = true
        ViewUtils.watch(edit, listener)
        edit.setOnFocusChangeListener(onFocusChangeListener)
    }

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

    fun updateBoxState(force: Boolean){
        val n: BaseTextInputLayout = postRunnable as BaseTextInputLayout
        // Focus on either the layout or its EditText counts as focused.
        val hasFocus: Boolean = n.isFocused || (postTarget as EditText).isFocused
        // Forced, or schedueUpdate set, gives 1 or 0 by focus; otherwise the box shows the error
        // state 2.
        val state: Int = if (force) {
            if (hasFocus) 1 else 0
        } else if (schedueUpdate) {
            if (hasFocus) 1 else 0
        } else {
            2
        }
        // Colours are reapplied only when the state changes, but the callback below runs on every
        // call.
        if (boxState != state) {
            boxState = state
            if (state != 0) {
                if (state != 1) {
                    if (state == 2) {
                        n.setBoxBackgroundColor(n.errorBoxBgColor)
                        n.setBoxStrokeColorStateList(n.errorBoardStrokeColor)
                    }
                } else {
                    n.setBoxBackgroundColor(n.focusedBoxBgColor)
                    val xmlBoxStrokeColorList = n.xmlBoxStrokeColorList
                    // Without an XML stroke list the current stroke list is kept as is.
                    if (xmlBoxStrokeColorList != null) {
                        n.setBoxStrokeColorStateList(xmlBoxStrokeColorList)
                    }
                }
            } else {
                n.setBoxBackgroundColor(n.defaultBoxBgColor)
                val xmlBoxStrokeColorList2 = n.xmlBoxStrokeColorList
                if (xmlBoxStrokeColorList2 != null) {
                    n.setBoxStrokeColorStateList(xmlBoxStrokeColorList2)
                }
            }
        }
        val afterStateCallback = n.afterStateCallback
        if (afterStateCallback != null) {
            // Receives true when forced, else the current schedueUpdate.
            afterStateCallback.invoke(if (force) true else schedueUpdate)
        }
    }

    // sidesheet & Bottomsheet 执行延时刷新
    fun postState(state: Int) {
        // Anything that is not a SideSheetBehavior is cast to BottomSheetBehavior, so only the two
        // sheet constructors fit here.
        when (postTarget!!) {
            is SideSheetBehavior<*> -> {
                val p = (postTarget as SideSheetBehavior<*>).p
                // With no view in the reference, nothing happens and boxState is not recorded.
                if (p != null && p.get() != null) {
                    boxState = state
                    // Posts at most once while schedueUpdate is set. Later calls only overwrite
                    // boxState with the newest value.
                    if (!schedueUpdate) {
                        val view: View = (postTarget as SideSheetBehavior<*>).p.get()!!
                        view.postOnAnimation(postRunnable as TaskRunnable?)
                        schedueUpdate = true
                    }
                }
            }
            else -> {
                val reference = (postTarget as BottomSheetBehavior<*>).U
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
}
