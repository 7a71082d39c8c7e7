package app.action

import app.auth.ActivityResultHandler

/**
 * A sign-in step run once the handler's host fragment is attached. Kind 1 starts the sign-in of
 * the handler in [target] and then runs the follow-up step in [arg], if any. Other kinds are
 * follow-up steps (the sign-in presenter and the clicked view); the result itself comes back
 * through the handler's listeners, so they have nothing more to run.
 */
class DeferredAction(val kind: Int, val target: Any?, val arg: Any?) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            (target as ActivityResultHandler).startLogin()
            (arg as (() -> Unit)?)?.invoke()
        }
    }
}
