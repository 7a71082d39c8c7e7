/*
 * When invoked, sets BleSwitchReceiver's callback so each value it receives goes to
 * NotifyLambda.LOOP_SCAN, replacing any earlier callback.
 */
package app.lambda

import com.dorvitec.module.ble.scan.BleSwitchReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * LoopScanSuspendLambda: registers the loop-scan handler on BleSwitchReceiver.
 */
class LoopScanSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BleSwitchReceiver.callback = { NotifyLambda.LOOP_SCAN(it) }
    }
}
