/*
 * When invoked, starts a delayed transition on a container by calling controlDelayedTransition on
 * the fragment's f and storing the result in q. If that result is null, it throws
 * IllegalStateException. On success, it puts an ActionLambda of kind 0 into completionRef, where
 * the caller can read it, logs at verbose level and returns Unit.
 */
package app.fragment.actions

import android.util.Log
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class TransitionStartLambda(
    val fragment: androidx.fragment.app.g_2,
    val container: ViewGroup,
    val transition: Any?,
    val completionRef: Ref.ObjectRef<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? {
        val operation = fragment
        val impl = operation.f
        val group = container
        val transitionObject = transition
        val transitionImpl = impl.controlDelayedTransition(group, transitionObject)
        // q is assigned before the null check, so a failed start leaves it null.
        operation.q = transitionImpl
        if (transitionImpl == null) {
            val message = "Unable to start transition $transitionObject for container $group."
            throw IllegalStateException(message.toString())
        } else {
            val completion = ActionLambda(0, operation, group)
            completionRef.element = completion
            // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("FragmentManager", 2)) { Log.v("FragmentManager", "Started executing operations from ${operation.d} to ${operation.e}") }
            return kotlin.Unit
        }
    }
}
