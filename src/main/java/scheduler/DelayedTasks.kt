package scheduler

import android.os.Handler
import android.os.Looper

/**
 * Tasks run on the main thread after a delay, one per tag: a task posted under a tag that is
 * still waiting replaces the waiting one, so repeated requests within the delay run once.
 */
object DelayedTasks {
    private val handler = Handler(Looper.getMainLooper())
    private val pending = HashMap<String, Runnable>()

    @JvmStatic
    fun runDelayed(tag: String, delayMs: Long, task: () -> Any?) {
        synchronized(pending) {
            pending.remove(tag)?.let { handler.removeCallbacks(it) }
            val runnable = object : Runnable {
                override fun run() {
                    synchronized(pending) {
                        if (pending[tag] === this) pending.remove(tag)
                    }
                    task()
                }
            }
            pending[tag] = runnable
            handler.postDelayed(runnable, delayMs)
        }
    }
}
