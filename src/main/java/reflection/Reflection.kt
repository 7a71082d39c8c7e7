package reflection

import java.lang.reflect.ParameterizedType

/** The nearest superclass, walking up from this class, that is declared with type arguments. */
fun Class<*>.findParameterizedSuperclass(): ParameterizedType? {
    var clazz: Class<*>? = this
    while (clazz != null) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) return type
        clazz = clazz.superclass
    }
    return null
}
