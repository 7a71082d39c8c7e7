/*
 * Handles key presses on a code-entry EditText. Delete trims the last character. Enter passes the
 * view's text to the container's onCodeComplete once the container's hiddenEdit holds codeLength
 * characters. Both keys are consumed only on key-down; key-up and all other keys return false.
 */
package app.ui.callbacks

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * 按键监听器，用于处理删除键和回车键的逻辑
 */
class CodeKeyListener(private val container: CodeInputManager) : View.OnKeyListener {
    
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val editText = v as EditText
        var consumed = false
        
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    // 处理删除键逻辑：删除最后一个字符
                    val content = editText.text.toString()
                    if (content.isNotEmpty()) {
                        val newContent = content.substring(0, content.length - 1)
                        editText.setText(newContent)
                        // 设置光标到新文本末尾
                        editText.setSelection(newContent.length)
                    }
                    consumed = true
                }
                
                KeyEvent.KEYCODE_ENTER -> {
                    // 处理回车键逻辑：检查输入是否完整，触发配对
                    if (container.hiddenEdit.text.length == container.codeLength) {
                        // 读取输入的码，防止多次触发
                        val inputCode = editText.text.toString()
                        val currentTime = System.currentTimeMillis()
                        
                        // 只有在足够时间后才触发回调
                        if (container.lastCompleteTime <= currentTime - 3000) {
                            // The timestamp lives on the shared container, so the 3000 ms gate
                            // applies to every call. With a last call at 1000 ms, a press at 3500
                            // is skipped (1000 > 500) and one at 4000 fires.
                            container.lastCompleteTime = currentTime
                            container.onCodeComplete?.invoke(inputCode)
                        }
                    }
                    consumed = true
                }
            }
        }
        
        return consumed
    }
}
