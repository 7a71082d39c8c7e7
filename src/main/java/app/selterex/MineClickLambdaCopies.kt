package app.selterex

import java.io.IOException
import app.net.HeaderParser
import app.io.IoRequest

/**
 * The last kind of MineClickLambda, a copy of OkHttp's cache-editor step that marks an entry's
 * write as failed on an IOException. The okhttp jar holds it; nothing in the app uses it, so this
 * file stays out of the build.
 */
class MineClickLambdaCopies(val holder: Any) : Function1<Any?, Unit> {
    override fun invoke(target: Any?) {
                // On an IOException, the request is only flagged as failed. Nothing is rethrown.
                target as IOException
                val bytes = HeaderParser.BYTES
                (holder as IoRequest).hasErrors = true
    }
}
