/*
 * Provides one TextWatcher class for several screens, with the int kind choosing the behaviour and
 * the type of target. Kind 0 works in onTextChanged: it mirrors a CodeInputManager's hidden input
 * into its code views and reports a finished code. Kinds 1 to 3 work only in afterTextChanged:
 * they trim a Wi-Fi field and recheck it, mark a sign-in form as edited, or pass the Editable to a
 * callback.
 */
package app.ui.callbacks

import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.ui.module.pair_device_wt.wifi.BtInputWifiV2Fragment
import com.dorvitec.ui.module.sign.SignEmailFragment

/**
 * TextWatcher实现
 * kind: 0=CodeInputManager的验证码输入监听, 1=BtInputWifiV2Fragment的输入长度限制, 2=SignEmailFragment的输入标记, 3=回调Editable（SearchView的文本变化在CodeInputWatcherCopies）
 */
class CodeInputWatcher(private val target: Any, private val kind: Int) : TextWatcher {

        /**
         * The one-argument form is the code-entry watcher, kind 0.
         */
        constructor(manager: CodeInputManager) : this(manager, 0)

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (kind) {
                0 -> {
                    val manager = target as CodeInputManager
                    val inputText = s.toString()
                    val array = inputText.toCharArray()
                    val length = array.size
                    val codeViews = manager.codeViews

                    // Character i goes to view i. For "12" with six views, views 0 and 1 show "1"
                    // and "2", and the loop below clears views 2 to 5.
                    for (i in 0 until length) {
                        codeViews[i].text = array[i].toString()
                    }

                    for (i in length until manager.codeLength) {
                        codeViews[i].text = ""
                    }

                    // 检查输入是否达到验证码长度（不仅限于6位）
                    if (s?.length == manager.codeLength) {
                        val realCode = s.toString()

                        // 防重复触发（3秒内）
                        val currentTime = System.currentTimeMillis()
                        // Suppresses a repeat within three seconds. With last=10000 and now=12000,
                        // 10000 > 9000 holds, so it returns and leaves the timestamp as it was. At
                        // now=13500, 10000 > 10500 is false, so the callback fires.
                        if (manager.lastCompleteTime > currentTime - 3000) {
                            return
                        }

                        manager.lastCompleteTime = currentTime

                        manager.onCodeComplete?.invoke(realCode)
                    }
                }
                // These kinds do nothing while the text is changing.
                1, 2, 3 -> {}
            }
        }

        override fun afterTextChanged(s: Editable?) {
            when (kind) {
                1 -> {
                    val array = s.toString().toCharArray()
                    val length = array.size
                    // Text over 32 characters is cut to its first 32 and the caret goes to index
                    // 32. A 40-character entry keeps characters 0 to 31. Shorter text only gets
                    // its caret moved to the end.
                    val fragment = target as BtInputWifiV2Fragment
                    // 输入最多保留32个字符
                    if (length > 32) {
                        (fragment.bindingImpl.binding as FragmentBtInputWifiBinding).normalIconBinding.edit.setText(String(array, 0, 32))
                        Selection.setSelection((fragment.bindingImpl.binding as FragmentBtInputWifiBinding).normalIconBinding.edit.text, 32)
                    } else {
                        Selection.setSelection((fragment.bindingImpl.binding as FragmentBtInputWifiBinding).normalIconBinding.edit.text, array.size)
                    }
                    // Re-runs validation after every change, using the fragment's current
                    // password.
                    fragment.checkInput(fragment.getPassword(), true)
                }
                2 -> {
                    (target as SignEmailFragment).isEdited = true
                }
                // The target must be a one-argument function, or the cast fails. Its return value
                // is discarded.
                3 -> {
                    @Suppress("UNCHECKED_CAST")
                    val callback = target as (Editable?) -> Any?
                    callback.invoke(s)
                }
                else -> {}
            }
        }

}
