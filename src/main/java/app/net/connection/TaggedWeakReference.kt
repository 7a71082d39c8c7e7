package app.net.connection

import java.lang.ref.WeakReference

/**
 * A weak reference to an [HttpCall] that also carries a strongly held tag.
 */
class TaggedWeakReference(referent: HttpCall, @JvmField val tag: Any?) : WeakReference<HttpCall>(referent)
