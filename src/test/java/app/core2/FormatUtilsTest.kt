/*
 * Pins FormatUtils' formatting of file sizes, two-decimal floats, MD5 hex digests and missing
 * dates, including each one's fallback for null or NaN input.
 */
package app.core2

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatUtilsTest {

    @Test
    fun fileSizeIsMegabytesBelowOneGibibyteElseGigabytes() {
        assertEquals("0MB", FormatUtils.formatFileSize(null))
        assertEquals("1.50MB", FormatUtils.formatFileSize(1572864L))
        // This value is 824 bytes below 2^30, so it stays in MB even though it rounds up to
        // 1024.00.
        assertEquals("1024.00MB", FormatUtils.formatFileSize(1073741000L))
        assertEquals("1.00GB", FormatUtils.formatFileSize(1073741824L))
    }

    @Test
    fun twoDecimalsRoundHalfEvenAndNonNumbersGiveZero() {
        // As the test name says, halves round to the even digit: 2.345 gives 2.34 and 2.355 gives
        // 2.36.
        assertEquals("2.34", FormatUtils.formatTwoDecimals(2.345f))
        assertEquals("2.36", FormatUtils.formatTwoDecimals(2.355f))
        assertEquals("0.00", FormatUtils.formatTwoDecimals(Float.NaN))
    }

    @Test
    fun md5IsLowerCaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FormatUtils.md5("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", FormatUtils.md5(""))
    }

    @Test
    fun missingDateFormatsAsEmpty() {
        // A null date gives an empty string regardless of the pattern.
        assertEquals("", FormatUtils.formatDate("yyyy-MM-dd", null))
    }
}
