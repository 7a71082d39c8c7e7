/*
 * Pairs an array of device model strings with a Fahrenheit flag; equality and hashing use the
 * array's contents, so two keys built from separate arrays holding the same strings in the same
 * order match.
 */
package app.mqtt

data class TemperatureKey(val deviceModelFakes: Array<String>, val isFahrenheit: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TemperatureKey) {
            return false
        }

        if (isFahrenheit != other.isFahrenheit) {
            return false
        }

        return deviceModelFakes.contentEquals(other.deviceModelFakes)

    }

    override fun hashCode(): Int = isFahrenheit.hashCode() * 31 + deviceModelFakes.contentHashCode()

    override fun toString(): String {
        return "DescTemperatureKey(isF=$isFahrenheit, deviceModelFakes=${deviceModelFakes.contentToString()})"
    }

}
