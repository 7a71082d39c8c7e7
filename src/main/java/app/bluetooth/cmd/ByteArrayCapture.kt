package app.bluetooth.cmd

import kotlin.jvm.internal.Ref

// Stores the received bytes into the captured reference.
class ByteArrayCapture(val bytesRef: Ref.ObjectRef<ByteArray?>) : Function1<ByteArray, Unit> {
    /**
     * Each call overwrites the previous value, and the array is referenced rather than copied.
     */
    override fun invoke(bytes: ByteArray) {
        bytesRef.element = bytes
    }
}
