/*
 * Caches per-callback MineRepository states in one HashMap and also accepts bulk copies of
 * string-keyed values into that same map. getState looks up the key and, on a miss, builds a state
 * from the application's attribution identifiers and anonymous device id. It stores that state
 * only when those identifiers exist. copyFrom stores scalar wrappers, strings and their object
 * arrays as given, boxes primitive arrays and rejects other types. getState and getKeys
 * synchronize on the instance.
 */
package state.cache

import android.content.Context
import app.attribution.EventDispatcher
import app.image2.CommonUtils
import app.image2.MineRepository
import app.image2.SuccessCallback
import app.config.AppGlobals

class StateCache(primaryCacheMaxSize: Int) {
    /**
     * getState puts SuccessCallback keys with MineRepository values here and copyFrom puts String
     * keys with plain or boxed-array values, so both kinds share one map.
     */
    @JvmField
    val stateMap: HashMap<Any?, Any?>

    /**
     * Returns the cached state for [key], creating and caching it when attribution identifiers are available.
     *
     * @return the state, or null when none could be created
     */
    @Synchronized
    fun getState(key: SuccessCallback): MineRepository? {
        // A missing key and a key mapped to null both read as null and lead to creation.
        var state = stateMap[key] as MineRepository?

        if (state == null) {
            val context: Context = AppGlobals.getApplication()
            val attributionIdentifiers = EventDispatcher.findEntry(context)
            // Without attribution identifiers nothing is created or cached, so the next call for
            // the same key tries again.
            if (attributionIdentifiers != null) {
                val customerUserId = CommonUtils.getAnonymousDeviceId(context)
                state = MineRepository(attributionIdentifiers, customerUserId)
            }
        }

        if (state == null) {
            return null
        }

        // Also runs on a hit, storing the same object again; on a miss it caches the new state.
        stateMap[key] = state
        return state
    }

    /**
     * Returns the set of keys.
     *
     * @return the set of keys
     */
    @Synchronized
    fun getKeys(): MutableSet<Any?> {
        // This is the map's live key view, not a copy: later map changes show through it, and
        // removals from it remove entries.
        return stateMap.keys
    }

    /**
     * Copies the given entries into the state map, boxing primitive arrays.
     *
     * @param keysAndValues keys/values to copy
     */
    fun copyFrom(keysAndValues: HashMap<String, Any?>) {
        // Entries are applied in iteration order with no rollback, so when one value throws, the
        // earlier ones are already stored.
        val iterator: MutableIterator<*> = keysAndValues.entries.iterator()

        while (iterator.hasNext()) {
            val entry: MutableMap.MutableEntry<*, *> = iterator.next() as MutableMap.MutableEntry<*, *>
            val key = entry.key as String
            val value = entry.value

            // getState treats this null mapping as no entry.
            if (value == null) {
                stateMap[key] = null
            } else {
                val type: Class<*> = value.javaClass
                // The class must match exactly: a boxed Boolean, Byte, Int, Long, Float, Double, a
                // String, or an object array of one of these is stored as the same reference,
                // while Short, Char and their arrays end in the throw below.
                if (type != Boolean::class.javaObjectType && type != Byte::class.javaObjectType && type != Int::class.javaObjectType && type != Long::class.javaObjectType && type != Float::class.javaObjectType && type != Double::class.javaObjectType && type != String::class.java && type != Array<Boolean>::class.java && type != Array<Byte>::class.java && type != Array<Int>::class.java && type != Array<Long>::class.java && type != Array<Float>::class.java && type != Array<Double>::class.java && type != Array<String>::class.java) {
                    // Primitive arrays become new boxed arrays of equal length, e.g. intArrayOf(3,
                    // 7) becomes an Array<Int?> of 3 and 7, so later writes to the source array
                    // don't reach the stored copy.
                    if (type == BooleanArray::class.java) {
                        val array = value as BooleanArray
                        val boxedArray: Array<Boolean?> = arrayOfNulls<Boolean>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    } else if (type == ByteArray::class.java) {
                        val array: ByteArray = value as ByteArray
                        val boxedArray: Array<Byte?> = arrayOfNulls<Byte>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    } else if (type == IntArray::class.java) {
                        val array = value as IntArray
                        val boxedArray: Array<Int?> = arrayOfNulls<Int>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    } else if (type == LongArray::class.java) {
                        val array: LongArray = value as LongArray
                        val boxedArray: Array<Long?> = arrayOfNulls<Long>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    } else if (type == FloatArray::class.java) {
                        val array = value as FloatArray
                        val boxedArray: Array<Float?> = arrayOfNulls<Float>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    } else {
                        if (type != DoubleArray::class.java) {
                            throw IllegalArgumentException("Key ${key}has invalid type ${type}")
                        }

                        val array = value as DoubleArray
                        val boxedArray: Array<Double?> = arrayOfNulls<Double>(array.size)
                        var i = 0

                        while (i < array.size) {
                            boxedArray[i] = array[i]
                            ++i
                        }

                        stateMap[key] = boxedArray
                    }
                } else {
                    stateMap.put(key, value)
                }
            }
        }
    }

    init {
        // Each branch builds an empty HashMap, so the map starts empty whatever
        // primaryCacheMaxSize is.
        when (primaryCacheMaxSize) {
            1 -> stateMap = HashMap<Any?, Any?>()
            2 -> stateMap = HashMap<Any?, Any?>()
            3 -> stateMap = HashMap<Any?, Any?>()
            else -> stateMap = HashMap<Any?, Any?>()
        }
    }
}
