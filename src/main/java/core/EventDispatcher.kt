package core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs handed-on work off the main thread, one task after another in the order given. */
object EventDispatcher {
    private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}
