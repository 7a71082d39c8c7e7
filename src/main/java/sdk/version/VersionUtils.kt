/*
 * Helpers for checking the platform level. isAtLeastTiramisu accepts a released SDK of TIRAMISU or
 * above, or a preview build one level below whose codename sorts at or after "Tiramisu".
 */
package sdk.version

import android.os.Build
import java.util.Locale

object VersionUtils {

    /**
     * A "REL" codename marks a release build, so no preview matches. Otherwise the upper-cased
     * codenames are compared alphabetically, so "TIRAMISU" <= "UPSIDEDOWNCAKE" is true.
     */
    fun isDevelopmentAtLeast(codename: String, buildCodename: String): Boolean =
        if ("REL" == buildCodename) {
            false
        } else codename.uppercase(Locale.ROOT)<=buildCodename.uppercase(Locale.ROOT)

    fun isAtLeastTiramisu(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU - 1
                && isDevelopmentAtLeast("Tiramisu", Build.VERSION.CODENAME))

    const val INITIAL_SDK = 0

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkLevelRegistry.register(30)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkLevelRegistry.register(31)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkLevelRegistry.register(33)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkLevelRegistry.register(1000000)
        }
    }
}
