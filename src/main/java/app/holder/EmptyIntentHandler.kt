package app.holder

import androidx.activity.result.ActivityResult

/** Result callback that only requires a non-null result and ignores it. */
val EmptyIntentHandler: (Any?) -> Unit = object : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        argument as ActivityResult
    }
}
