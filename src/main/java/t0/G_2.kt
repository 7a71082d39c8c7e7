/*
 * Binds a suspending function to one argument, and calling the object with a scope runs e on n
 * without using that scope.
 */
package t0

import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED")
class G_2(
    val e: suspend (Any?) -> Any?,
    val n: Any?
) {
    suspend operator fun invoke(scope: CoroutineScope) = e(n)
}
