/*
 * Waits one second, kills the current process, then calls exitProcess(-1).
 */
package app.ui.callbacks2

import android.os.Process
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

suspend fun killProcess() {
    delay(1000)
    Process.killProcess(Process.myPid())
    exitProcess(-1)
}
