package app.device2

import app.prefs.i_2
import kotlinx.coroutines.channels.Channel

/**
 * The last branch of ViewActionLambda, a copy of kotlinx.coroutines' close step for a producer's
 * channel: it runs the completion handler, closes the channel with the cause and hands each element
 * still buffered to the undelivered-element handler. The coroutines jar holds it; nothing in the
 * app uses it, so this file stays out of the build.
 */
class ViewActionLambdaCopies(val holder:Any?, val p1:Any?, val p2:Any?) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? {
        val excp = arg as Throwable
        (holder as ((Throwable) -> Unit)).invoke(excp)
        ((p1 as i_2).o as Channel<*>).close(excp)
        while (true) {
          val target = ((p1 as i_2).o as Channel<*>).tryReceive().getOrNull() ?: break
          (p2 as ((Any?, Throwable) -> Unit)).invoke(target, excp)
        }
        return Unit
  }
}
