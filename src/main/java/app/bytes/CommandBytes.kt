package app.bytes

import app.camera.image.FileUtils

/** This command JSON as the framed Bluetooth message (the same as FileUtils.toBytes). */
fun String?.toBytes(): ByteArray? = FileUtils.toBytes(this)
