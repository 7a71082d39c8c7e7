/*
 * Downloads a URL into a file and reports the outcome through exactly one of two callbacks. Any
 * previous file is deleted, the directory and file are created, and StreamWriteLambda copies the
 * response body into a FileOutputStream. The stream is closed in every case, and a failed
 * download's partial file is deleted before errorCallback runs.
 */
package app.mirera

import app.config.DebugFlags
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.core.createHttpClient
import app.image2.CommonUtils
import okhttp3.Request

class DownloadFileLambda(
    private val dirPath: String,
    private val zipName: String,
    private val downUrl: String,
    private val successCallback: () -> Unit,
    private val errorCallback: () -> Unit
) {

    suspend operator fun invoke() {
        File(dirPath + File.separator + zipName).delete()
        val client = createHttpClient().build()
        val request = Request.Builder().also {
            it.url(downUrl)
        }.build()
        val separator = File.separatorChar
        // Leaves the directory with exactly one trailing separator, so "/a/b//" and "/a/b" both
        // become "/a/b/".
        val fullDir=kotlin.run {
            var normalPath = dirPath.trimEnd(separator)
            normalPath += separator
            normalPath
        }
        // Strips leading separators from zipName so that "/x.zip" does not double the separator.
        val file = File(fullDir + zipName.trimStart(separator))
        val stream = suspendCancellableCoroutine<FileOutputStream> { cont ->
            val dir= File(fullDir)
            if (!dir.exists()){
                dir.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            cont.resume(FileOutputStream(file))
        }
        val error = runCatching {
            StreamWriteLambda(client, request, 1024, stream).run {
                // Moves the blocking copy onto Dispatchers.IO when called on the main thread.
                if (CommonUtils.isOnMainThread()) {
                    withContext(Dispatchers.IO) {
                        invoke()
                    }
                } else {
                    invoke()
                }
            }
        }.also {
            // Runs after runCatching returns, so the stream is closed whether the write succeeded
            // or threw.
            stream.close()
        }
        if (error.isFailure) {
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                error.exceptionOrNull()?.printStackTrace()
            }
            if (DebugFlags.isDebug || DebugFlags.isLogEnabled) {
                error.exceptionOrNull()?.printStackTrace()
            }
        }
        val isSuccess = error.isSuccess
        if (!isSuccess) {
            // Removes the partially written file so that a failed download leaves nothing at the
            // path.
            file.delete()
        }
        if (isSuccess.not()) errorCallback() else successCallback()
    }
}
