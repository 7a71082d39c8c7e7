package app.io

import java.io.Serializable

/** A value made storable: SerializableWrapper holds a Serializable one, ObjectWrapper any other. */
abstract class SerializableWrapperBase

class SerializableWrapper(val value: Serializable) : SerializableWrapperBase()

class ObjectWrapper : SerializableWrapperBase() {
    var value: Any? = null
}
