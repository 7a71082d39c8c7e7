/*
 * Formats file sizes, dates and MD5 digests as display strings, and each function returns a fixed
 * fallback instead of throwing on null or failing input. formatFileSize relies on
 * formatTwoDecimals for its rounding.
 */
package app.core2

import app.config.DebugFlags
import java.math.RoundingMode
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale

object FormatUtils {

    @JvmStatic
    fun formatFileSize(filesize: Long?): String {
        val fileSize = filesize ?: return "0MB"

        // Sizes under 1 GiB are shown in MB and larger ones in GB; for example, 1572864 bytes
        // gives 1.5, which is rounded to 1.50MB.
        return if (fileSize.toFloat() < 1024f * 1024f * 1024f) {
            formatTwoDecimals(fileSize / 1024f / 1024f) + "MB"
        } else {
            formatTwoDecimals(fileSize / 1024f / 1024f / 1024f) + "GB"
        }
    }

    @JvmStatic
    fun formatTwoDecimals(f: Float): String {
        return try {
            val result = f.toString()
            // Going through the float's decimal string avoids binary float noise, and HALF_EVEN
            // sends 0.125 to 0.12. NaN and infinity fail the conversion and give 0.00.
            val decimal = result.toBigDecimal().setScale(2, RoundingMode.HALF_EVEN)
            decimal?.toString() ?: result
        } catch (_: Throwable) {
            "0.00"
        }
    }

    @JvmStatic
    fun formatDate(pattern: String, date: Long?): String {
        if (date == null) return ""

        val dataFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return dataFormat.format(date).toString()
    }

    @JvmStatic
    fun md5(string: String): String {
        return try {
            val hash = MessageDigest.getInstance("MD5").digest(string.toByteArray(Charsets.UTF_8))
            val hex = StringBuffer()
            for (b in hash) {
                // Masking with 0xff turns negative bytes into 0 to 255, and the zero pad keeps
                // each byte at two hex digits, so a successful digest is always 32 characters.
                var str = Integer.toHexString(0xff and b.toInt())
                if (str.length < 2) {
                    str = "0$str"
                }
                hex.append(str)
            }
            hex.toString()
        } catch (exception: NoSuchAlgorithmException) {
            if (DebugFlags.enabled || DebugFlags.verbose) {
                exception.printStackTrace()
            }
            ""
        }
    }

}
