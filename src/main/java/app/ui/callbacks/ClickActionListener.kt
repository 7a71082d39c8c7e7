package app.ui.callbacks

import android.view.View
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2

// 点击视图时执行操作
fun clickAction(action: () -> Unit): (View) -> Unit = {
    action()
}

// 执行操作后关闭对话框
fun dialogAction(action: () -> Unit): (StronglyCenterImageDialogV2) -> Unit = { dialog ->
    action()
    dialog.dismiss()
}

// 值为 true 时执行操作
fun checkedAction(action: () -> Unit): (Boolean) -> Unit = {
    if (it) {
        // A false value does nothing, and every true value runs the action again.
        action()
    }
}

/**
 * One shared [action] for several callers, told apart by [kind]: kind 6 answers a permission
 * request and runs the action only when it was granted (checkedAction); the other kinds are view
 * clicks (clickAction).
 */
class ClickActionListener(private val action: () -> Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 6) checkedAction { action() }(arg as Boolean)
        else clickAction { action() }(arg as View)
    }
}
