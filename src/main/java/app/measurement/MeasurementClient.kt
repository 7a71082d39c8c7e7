/*
 * Turns MeasurementManager's callback calls into suspend functions. Each call suspends the
 * coroutine and hands the continuation to a PickerCallback, passing an InlineExecutor as the
 * executor for the callback.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.version.PickerCallback

class MeasurementClient(context: Context) {

    /**
     * Because the property is declared non-null, a null result from getSystemService makes
     * construction fail here.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /**
     * Returns the Int status that the manager passes to the callback.
     */
    suspend fun getApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(InlineExecutor(0), PickerCallback(cont))
    }

    /**
     * inputEvent may be null and is passed to the manager unchanged.
     */
    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(uri, inputEvent, InlineExecutor(0), PickerCallback(cont))
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(uri, InlineExecutor(0), PickerCallback(cont))
        }
    }

    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.prepareWebSource()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.prepareWebTrigger()
            throw NullPointerException()
        }
    }

    suspend fun deleteRegistrations(request: RequestType) {
        suspendCancellableCoroutine<Any> {
            MeasurementRequests.prepareDeletion()
            throw NullPointerException()
        }
    }
}
