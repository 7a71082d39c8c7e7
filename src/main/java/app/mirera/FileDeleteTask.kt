/*
 * A suspendable task that deletes its file through FileUtils when invoked.
 */
package app.mirera

import app.camera.image.FileUtils
import java.io.File

class FileDeleteTask(private val file: File) {
    suspend operator fun invoke() {
        FileUtils.delete(file)
    }
}
