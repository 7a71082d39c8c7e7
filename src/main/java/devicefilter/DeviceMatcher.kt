/*
 * Base for per-family BLE device filters. Subclasses supply a model prefix and a matches check.
 * isSupportedRegion combines that prefix with a country letter read from the serial number and
 * with RegionManager's current region.
 */
package devicefilter

import app.ble.BleDeviceInfo
import app.region.RegionManager
import app.viewmodel.lazyUnsafe
import java.util.regex.Pattern

abstract class DeviceMatcher {
    /**
     * Compiled on first use only.
     */
    val serialPattern = lazyUnsafe {
        Pattern.compile("^(AF3|AF4|WT3|WT8|WT4|WT5|WT1|WTA)([012])([A-HJ-NPR-UW-Y])([A-HJ-NPR-UW-Y]([0-4][0-9]|5[0-2]))([A-HJ-NPR-UW-Y])([0-9A-F]{4})([A-HJ-NPR-UW-Y])([A-HJ-NPR-UW-Y0-9]{3})([A-HJ-NPR-UW-Y])$")
    }

    abstract fun modelPrefix(): String

    /**
     * A match is exactly 18 characters: 3 prefix, 1 digit, 1 letter, 3, 1, 4 hex, 1, 3 and 1.
     * substring(13, 14) takes the letter after the four hex digits. Null, short, non-matching or
     * failing input falls back to "B".
     */
    fun parseCountryCode(serialNumber: String?): String {
        if (!serialNumber.isNullOrEmpty() && serialNumber.length > 14) {
            try {
                if (serialPattern.value.matcher(serialNumber).matches()) {
                    return serialNumber.substring(13, 14)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "B"
    }

    fun isSupportedRegion(serialNumber: String?): Boolean {
        val regionManager = RegionManager
        val model = modelPrefix()
        val countryCode = parseCountryCode(serialNumber)
        // "A" is always rejected. For "B", WT defers to RegionManager, while SV and AF need region
        // US or CA. "C", "D" and "E" invert that. Any other letter or prefix is rejected.
        return when (countryCode) {
            "A" -> false

            "B" -> {
                when {
                    model.startsWith("WT") -> regionManager.isSupportedRegion()

                    model.startsWith("SV") || model.startsWith("AF") -> {
                        val regionTag = RegionManager.loadCurrentRegionTag()
                        regionTag == "US" || regionTag == "CA"
                    }

                    else -> false
                }
            }

            "C", "D", "E" -> {
                when {
                    model.startsWith("WT") -> regionManager.isOtherRegion()

                    model.startsWith("SV") || model.startsWith("AF") -> {
                        val regionTag = RegionManager.loadCurrentRegionTag()
                        regionTag != "US" && regionTag != "CA"
                    }

                    else -> false
                }

            }

            else -> false
        }
    }

    abstract fun matches(it: BleDeviceInfo): Boolean
}
