/*
 * Drives entry of a numeric code through one hidden EditText while a row of TextViews shows the
 * digits. Typed text goes into the hidden field. A CodeInputWatcher copies each character into its
 * matching view and calls onCodeComplete once the length equals codeViews.size. A CodeKeyListener
 * on the same field receives its key events. Both are attached in init, before any input arrives.
 */
package app.ui.callbacks

import android.text.InputFilter
import android.text.InputType
import views.setOnClick
import android.widget.EditText
import android.widget.TextView
import app.net.connection.SwitchLambda
import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit
import com.dorvitec.ui.module.pair_device.code.CodePairFragment

/**
 * 验证码输入管理器
 */
class CodeInputManager(
    val fragment: CodePairFragment,
    val codeViews: Array<TextView>,
    hiddenEdit: DorvitecFontEdit
) {

    val hiddenEdit: EditText = hiddenEdit

    // 输入状态
    val codeLength = codeViews.size
    var onCodeComplete: ((String) -> Unit)? = null
    /**
     * Epoch millis of the last accepted completion; the watcher ignores any further completion
     * within 3000 ms of it.
     */
    @Volatile
    var lastCompleteTime = 0L
    init {
        setupHiddenEdit()
        setupCodeViewClicks()
    }

    /**
     * 设置隐藏的输入框
     */
    private fun setupHiddenEdit() {
        hiddenEdit.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Caps the hidden text at six characters, whatever codeLength is.
            filters = arrayOf(InputFilter.LengthFilter(6))

            // 添加文本监听
            addTextChangedListener(CodeInputWatcher(this@CodeInputManager))

            // 添加删除键监听
            hiddenEdit.setOnKeyListener(CodeKeyListener(this@CodeInputManager))
        }
    }
    /**
     * 设置数字键盘点击事件
     */
    private fun setupCodeViewClicks() {
        val clickAction = SwitchLambda(this, 1)
        codeViews.forEach { view ->
            view.setOnClick(null) { clickAction() }
        }
    }
}
