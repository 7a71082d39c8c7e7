package callbacks

/** The app's bound method reference adapter, under the name the shared lazy initializer uses. */
typealias CallbackAdapter = app.mqtt.CallbackAdapter
