/*
 * Runs one update at a time under mutex a, and fails once flag b is set. Otherwise it applies
 * block to the value held in c, and if the result differs it passes the result to d.k, then stores
 * it. It returns the stored value.
 */
package t0

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
class A_2(
    val a: Mutex,
    val b: Ref.BooleanRef,
    val c: Ref.ObjectRef<Any?>,
    val d: I_2,
) {
    suspend fun a(block: g_2): Any? =
        a.withLock {
            if (b.element) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is complete.",
                )
            }
            // block runs while the lock is held, so a second caller waits until this update has
            // been stored.
            val newValue = block(c.element)
            // The test uses equals, so an equal result skips both the call to d.k and the store.
            if (newValue != c.element) {
                d.k(newValue)
                c.element = newValue
            }
            c.element
        }
}
