package app.util

import app.camera.image.FileUtils

/** A command's JSON as the framed Bluetooth message (the same as FileUtils.toBytes). */
object ByteUtils {
    @JvmStatic
    fun stringToBytes(text: String?): ByteArray? = FileUtils.toBytes(text)
}
