package app.time

import app.cooking.CookingLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitRulesTest {

    @Test
    fun temperaturesConvertFromFahrenheitAndSnapToFive() {
        fun shown(f: Double?, step5: Boolean, isFahrenheit: Boolean) =
            CookingLauncher.formatTemperature(f, step5, isFahrenheit).valueAndUnit
        // 350 °F is 176.67 °C: 177 plain, 175 snapped; 353 °F snaps up to 355.
        assertEquals("177°C", shown(350.0, false, false))
        assertEquals("175°C", shown(350.0, true, false))
        assertEquals("350°F", shown(352.4, true, true))
        assertEquals("355°F", shown(353.0, true, true))
        assertEquals("--°F", shown(null, false, true))
    }

    @Test
    fun durationsShowHoursAndMinutesRoundingUpLeftoverSeconds() {
        assertEquals("1 h 2 min", formatDuration(3661, true, true, false))
        // 59 min 59 s rounds up to 60 minutes, which shows as 59, never "60 min".
        assertEquals("59 min", formatDuration(3599, true, true, false))
        // Seconds alone show as one minute; nothing at all shows as nothing.
        assertEquals("1 min", formatDuration(30, true, false, false))
        assertEquals("", formatDuration(null, true, true, false))
        // Bit 2 of the default drops the space.
        assertEquals("2min", 90.formatDurationOrDefault(true, 2))
    }
}
