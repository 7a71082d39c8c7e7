/*
 * Reads a whole file into a byte array and closes the stream afterwards.
 */
package app.mqtt

import java.io.File
import java.io.FileInputStream

internal class FileBytesReader(
    private val file: File
) {
    fun read(): ByteArray {
        return FileInputStream(file).use {
            it.readBytes()
        }
    }
}
