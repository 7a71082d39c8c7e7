/*
 * A function object that returns its CacheEntry argument unchanged.
 */
package app.util.functions

import util.CacheEntry

object IdentityLambda : (CacheEntry) -> CacheEntry {
    override operator fun invoke(value: CacheEntry):  CacheEntry {
        return value
    }
}
