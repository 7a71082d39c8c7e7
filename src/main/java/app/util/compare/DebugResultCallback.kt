package app.util.compare

import androidx.activity.result.ActivityResult

/**
 * Receives the result of an activity that the debug page opens. The debug page reads nothing back
 * from it, so the result is dropped.
 */
object DebugResultCallback : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
    }
}
