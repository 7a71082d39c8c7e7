package app.directory

import android.content.res.AssetManager
import app.camera.image.FileUtils
import java.io.File
import java.util.zip.ZipInputStream

object AssetUnzip {
    /**
     * Unpacks a zip asset into outputDirectory and creates the directory if needed.
     */
    fun extractAsset(assetMgr: AssetManager, assetName: String, outputDirectory: String) {
        val targetDir = File(outputDirectory)
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        val zis = ZipInputStream(assetMgr.open(assetName))
        var ze = zis.nextEntry
        val buffer = ByteArray(4096)
        while (ze != null) {
            // Entries whose name contains "../" are skipped.
            if (ze.name.contains("../")) {
                ze = zis.nextEntry
                continue
            }
            if (!ze.isDirectory) {
                val targetFile = File(FileUtils.joinPath(outputDirectory, ze.name))
                targetFile.createNewFile()
                val fos = targetFile.outputStream()
                var bytesRead: Int
                // read returns -1 at the end of the current entry, which ends this loop.
                while (zis.read(buffer).also { bytesRead = it } > 0) {
                    fos.write(buffer, 0, bytesRead)
                }
                fos.close()
            } else {
                File(FileUtils.joinPath(outputDirectory, ze.name)).mkdir()
            }
            ze = zis.nextEntry
        }
        zis.close()
        val targetAsset = File(FileUtils.joinPath(outputDirectory, assetName))
        if (targetAsset.createNewFile()) {
            targetAsset.deleteRecursively()
        }
    }
}
