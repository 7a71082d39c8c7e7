/*
 * Formatting helpers: an OS version code built from the release string, a localized date, an
 * hours-minutes-seconds split, and a number printed without a zero fraction.
 */
package app.device4

import android.os.Build
import app.core2.LanguageUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Pads the major and minor parts to two digits each: release "9" gives "0900", "13" gives "1300",
 * and "8.1.0" gives "0801".
 */
fun getSystemVersion(): String {
    var version = Build.VERSION.RELEASE
    val list = version.split(".")
    version = when (list.size) {
        0 -> (if (version.toInt() < 10) "0$version" else version) + "00"
        1 -> {
            val major = list[0]
            (if (major.toInt() < 10) "0$major" else major) + "00"
        }
        else -> {
            val major = list[0]
            val minor = list[1]
            (if (major.toInt() < 10) "0$major" else major) + (if (minor.toInt() < 10) "0$minor" else minor)
        }
    }
    return version
}

/**
 * German and French get their own patterns, and every other language gets the English pattern. If
 * formatting throws, for example for a null timestamp, def is returned.
 */
fun formatDate(def: String, l: Long?): String {
    return try {
        when (LanguageUtil.getCurrentLanguage()) {
            "de_DE" -> SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(l)
            "fr_FR" -> "le ${SimpleDateFormat("d MMM yyyy", Locale.FRANCE).format(l)}"
            else -> SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(l)
        }
    } catch (e: Exception) {
        def
    }
}

/**
 * Example: 3725 gives (1, 2, 5); null gives (0, 0, 0).
 */
fun splitDuration(integer: Int?): Triple<Int, Int, Int> { // hh mm ss
    val secInHour = 3600
    val secInMinute = 60
    var hours = 0
    var minutes = 0
    var seconds: Int
    integer?.let { v ->
        seconds = v
        if (secInHour <= v) {
            hours = v / secInHour
            seconds = v % secInHour
        }
        if (secInMinute <= seconds) {
            minutes = seconds / secInMinute
            seconds %= secInMinute
        }
    } ?: run {
        seconds = 0
    }
    // negative input yields zero seconds
    return Triple(hours, minutes, if (seconds >= 0) seconds else 0)
}

/**
 * Drops a fraction of zero: 3.0 gives "3" while 3.5 stays "3.5". A scientific string such as
 * "1.0E10" fails the integer check and is returned unchanged.
 */
fun formatNumber(value: Double): String {
    val str = value.toString()
    val h = str.split(".")
    return if (h.size == 2) {
        if (h.last().toIntOrNull() == 0) {
            h.first()
        } else {
            str
        }
    } else {
        str
    }
}
