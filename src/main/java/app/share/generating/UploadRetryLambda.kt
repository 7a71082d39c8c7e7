/*
 * Uploads one item's file; if the first attempt returns "error", waits three seconds and returns
 * the single retry's result, whatever it is.
 */
package app.share.generating

import kotlinx.coroutines.delay

class UploadRetryLambda(private val upload:UploadFilesTask, private val item:UploadItem) {
    suspend operator fun invoke() : String{
        val result = upload.uploadFile(item.file)
        return if(result == "error"){
            delay(3000)
            upload.uploadFile(item.file)
        }else{
            result
        }
    }
}
