/*
 * Holds internal and ambient temperatures as display strings, each paired with its unit string,
 * and two values are equal only when all four strings match.
 */
package app.mqtt

data class TemperatureValue(
    val interNum: String,
    val interUnit: String,
    val ambNum: String,
    val ambUnit: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TemperatureValue) {
            return false
        }

        return interNum == other.interNum && interUnit == other.interUnit
                && ambNum == other.ambNum && ambUnit == other.ambUnit
    }

    override fun hashCode(): Int {
        // Each step multiplies the prior result by 31 before adding the next field, in the order
        // that equals compares them.
        val interResult = interNum.hashCode()
        val interUnitResult = 31 * interResult + interUnit.hashCode()
        val ambNumResult = 31 * interUnitResult + ambNum.hashCode()
        return 31 * ambNumResult + ambUnit.hashCode()
    }

    override fun toString(): String {
        return "DescTemperatureValue(interNum=$interNum, interUnit=$interUnit, ambNum=$ambNum, ambUnit=$ambUnit)"
    }
}
