/*
 * Each call of instance builds a fresh NoStickyLiveData rather than returning a shared one.
 */
package app.device2

import livedata.NoStickyLiveData

class CacheFactory {

    companion object {
        val instance = {
            NoStickyLiveData()
        }
    }
}
