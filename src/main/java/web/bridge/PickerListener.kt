package web.bridge

/** Receives the answer to a page's call (a JSON string), to hand it back to the page. */
interface PickerListener {
    fun onResult(result: String?)
}

/** A page call's answer channel, as the bridge hands it to native handlers (a [JsCall]). */
interface BridgeCallback : PickerListener
