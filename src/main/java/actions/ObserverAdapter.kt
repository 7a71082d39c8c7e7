package actions

/** An Observer that hands each value to a function: app.mqtt.LiveDataObserver. */
typealias ObserverAdapter = app.mqtt.LiveDataObserver
