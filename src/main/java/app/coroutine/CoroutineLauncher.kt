package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts [block] in [scope] (default context, started at once); the other names do the same. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    @JvmStatic
    fun launchOnLifecycle(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launch(scope, block)

    @JvmStatic
    fun launchOn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launch(scope, block)

    @JvmStatic
    fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = launch(scope, block)
}
