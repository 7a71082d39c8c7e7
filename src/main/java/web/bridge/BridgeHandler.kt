package web.bridge

/** Handles a page event that no named handler takes. */
fun interface BridgeHandler {
    fun handle(data: String?, call: JsCall)
}

/** Answers every unhandled event with an empty result, so the page's callback still runs. */
class DefaultBridgeHandler : BridgeHandler {
    override fun handle(data: String?, call: JsCall) = call.respond("")
}
