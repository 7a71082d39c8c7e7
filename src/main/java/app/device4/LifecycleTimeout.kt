/*
 * Runs one cancellable delay at a time and reports when it expires through onTimeout. startTimeout
 * restarts the countdown, and cancelTimeout drops it.
 */
package app.device4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 在已创建的 LifecycleOwner 中绑定生命周期的协程超时助手。
 *
 * 通过依赖 lifecycleScope，生命周期结束时，任务会自动取消；
 * 同时支持手动取消当前超时任务。
 */
class LifecycleTimeout(private val owner: LifecycleOwner) {
    var timeoutJob: Job? = null
        private set
    var onTimeout: ((task: String) -> Unit)? = null

    fun startTimeout(timeout: Long) {
        timeoutJob?.cancel()
        timeoutJob = owner.lifecycleScope.launch {
            delay(timeout)
            // This is cleared before the callback so that a startTimeout made inside onTimeout
            // keeps its new job.
            timeoutJob = null
            onTimeout?.invoke("timeout")
        }
    }

    fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

}
