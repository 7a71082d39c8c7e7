package adapter

/** The add-presets device list: MultiTypeAdapter's device rows (viewType 5), built from a click block. */
typealias DeviceAdapter = app.holder.MultiTypeAdapter
