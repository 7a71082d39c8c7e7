package extras

import android.os.Bundle

/** Builds the argument bundles that screens are opened with. */
object BundleUtils {
    /** A bundle holding the one string [value] under [key]. */
    fun create(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }
}
