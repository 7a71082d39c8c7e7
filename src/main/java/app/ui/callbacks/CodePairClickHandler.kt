/*
 * Makes a CodePairFragment callable with a code, running submit inside its lifecycleScope.
 */
package app.ui.callbacks

import androidx.lifecycle.lifecycleScope
import coroutine.launchSafely
import com.dorvitec.ui.module.pair_device.code.CodePairFragment

operator fun CodePairFragment.invoke(code: String) {
    lifecycleScope.launchSafely {
        // 调用服务器配对接口
        submit(code)
    }
}
