/*
 * Creates the empty map that backs typefaceCache on its first read.
 */
package app.style

import android.graphics.Typeface

object TypefaceCacheFactory : Function0<HashMap<String, Typeface>> {

    override fun invoke(): HashMap<String, Typeface> {
        val map = HashMap<String, Typeface>()
        return map
    }
}
