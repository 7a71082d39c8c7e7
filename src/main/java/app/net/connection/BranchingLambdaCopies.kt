package app.net.connection

import android.view.ViewGroup
import androidx.fragment.app.g_2
import app.net.ListProvider
import app.net.RequestParams
import app.net.ResolverHolder
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

// Cases of BranchingLambda that copy library internals (OkHttp's certificate chain cleaning,
// androidx.fragment's special-effects controller); left out of the build, see README.
class BranchingLambdaCopies(
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Unlike the fallback branch, a null repository here throws NullPointerException
                // instead of being skipped.
                val repository = (receiver as ResolverHolder).repository!!
                val items = (firstArg as ListProvider).items
                repository.resolve((secondArg as RequestParams).config.url, items)
            }
            1 -> {
                (receiver as g_2).f.e(firstArg as ViewGroup, secondArg)
                Unit
            }
            else -> {
                // Every kind outside 0 to 5, including negative values, lands here.
                val repository = (receiver as ResolverHolder).repository
                val certificates = firstArg as List<Certificate>
                // Fall back to the given list when there is no repository or it resolves nothing
                val resolved = repository?.resolve(secondArg as String, certificates) ?: certificates
                // Each entry is cast, so any certificate that is not X509 throws
                // ClassCastException.
                resolved.map { it as X509Certificate }
            }
        }
    }
}
