package temperature

/** The temperature helpers under the package the picker callbacks name. */
typealias TemperatureUtils = units.TemperatureUtils
