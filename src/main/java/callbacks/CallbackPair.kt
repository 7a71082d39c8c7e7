package callbacks

/** A receiver ([first]) and the kind ([second]) of the bound method reference app.mqtt.CallbackAdapter makes for it. */
class CallbackPair(val first: Any?, val second: Int)
