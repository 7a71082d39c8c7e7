package app.prefs

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import ui.util.ViewUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The property delegate that keyedDefault builds. On a fragment the value is its argument under
 * [key]; on any other owner it is the value stored under [key]. Either way [defaultValue] is read
 * while nothing is there.
 */
class KeyedDefault<E : Any> : ReadWriteProperty<Any?, E> {
    lateinit var key: String
    lateinit var defaultValue: E

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): E {
        if (thisRef is Fragment) return (thisRef.arguments?.get(key) ?: defaultValue) as E
        return ViewUtils.getStoredValue(defaultValue, key) as E
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: E) {
        if (thisRef is Fragment) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.putAll(bundleOf(key to value))
        } else {
            ViewUtils.putStoredValue(value, key)
        }
    }
}
