package app.prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The property delegate that keyedState builds: [value] is the default, read while the owner
 * holds nothing under [key]. Like KeyedDefault, a fragment holds the value in its arguments and
 * any other owner in the stored values.
 */
class RecordSerializer<E>(val kind: Int) : ReadWriteProperty<Any?, E> {
    lateinit var key: String
    var value: E? = null

    private val stored by lazy {
        KeyedDefault<Any>().also {
            it.key = key
            it.defaultValue = value as Any
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): E = stored.getValue(thisRef, property) as E

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: E) =
        stored.setValue(thisRef, property, value as Any)
}
