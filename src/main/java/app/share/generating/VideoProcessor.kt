/*
 * Turns the selected files into the upload task's list of items, trimming videos first when there
 * are any. prepareAndCut reads each video's duration, plans a cut length, trims it into the cache
 * directory, and rebuilds the list in the original order. Each video keeps up to 3000 ms, and once
 * the combined original length reaches 15 s, the total is topped up toward 15 s from each video's
 * overflow. Progress goes through onProgress, and the upload task is returned as the next step.
 */
package app.share.generating

import app.time.logDebug
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import app.config.AppGlobals
import app.config.DebugFlags
import app.video.VideoInfo
import com.dorvitec.module.imageprocessor.module.UriWrap
import kotlinx.coroutines.CoroutineScope
import java.io.File

class VideoProcessor(scope:LifecycleCoroutineScope, val uploadFiles:ArrayList<UriWrap>,  upload:UploadFilesTask):
    ProcessStep(upload) {
    override val weight = 10
    lateinit var scope:CoroutineScope

    override suspend fun execute(): Pair<Boolean, ProcessStep?> {
        // The inherited result is cast to the upload task, which throws if it is anything else.
        val upload = result as UploadFilesTask
        // Fast path when no MIME type starts with "video/"; every MIME must be non-null or this
        // throws.
        if(uploadFiles.all{!it.mime!!.startsWith("video/")}){
            val files = uploadFiles.map {
                if(it.isImage){
                    UploadItem(it, true)
                }else{
                    UriVideoSource(it,-1)
                }
            }
            upload.files = ArrayList(files)
        }else{
            prepareAndCut(upload)
        }
        return Pair(true, upload)
    }

    /**
     * helpers maps an index in uploadFiles to its cut plan, so the final pass can rejoin results
     * to the original order.
     */
    suspend fun prepareAndCut(upload: UploadFilesTask) {
        val helpers = HashMap<Int, VideoCutInfo>(8)

        uploadFiles.forEachIndexed { i, it ->
            if (it.mime!!.startsWith("video/") && !it.fileName!!.contains("echartVID_")) {
                val helper = VideoInfo()
                helper.uriWrap = it
                helper.fileSize = it.fileSize

                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(
                        AppGlobals.getApplication(),
                        it.uri
                    )
                    val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    var bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                    logDebug("当前视频 大小 ${it.fileSize/1024} kb, 时长 $duration, 比特率 $bitrate", tag="video_processor")
                    // A missing key becomes 0; a parse or retriever failure is printed and leaves
                    // the helper's values untouched, and the retriever is released either way.
                    helper.duration = duration?.toInt() ?:0
                    helper.bitrate = bitrate?.toInt() ?:0
                }catch (ex:Exception){
                    ex.printStackTrace()
                }finally {
                    retriever.release()
                }
                // A plan is stored even when reading metadata failed.
                helpers[i] = VideoCutInfo(it,helper.duration,helper)
            }
        }

        // Sums original, capped and overflow lengths; below 15 s combined original length, every
        // cutDuration stays -1.
        var totalOrigin = 0
        var totalCut = 0
        var canCutTotal = 0
        helpers.entries.forEach { (_,data)->
            totalOrigin+=data.origDuration
            totalCut += data.cutTarget
            canCutTotal += data.overflowDuration
        }
        //如果达到15秒
        if(totalOrigin>=15*1000){
            helpers.entries.forEach{(_,data)->
                data.cutDuration = data.cutTarget
            }
            //截取总长不足15s时，按各视频可超出部分的比例补足
            if(totalCut<15*1000){
                //距15秒还差的毫秒数
                val diff = (15*1000) - totalCut

                // Example: originals 5000, 8000 and 4000 ms give targets totalling 9000 and
                // overflows 2000, 5000 and 1000 (8000); diff 6000 adds 1500, 3750 and 750.
                // Reaching here means canCutTotal is positive, and truncation can leave the sum a
                // few ms short.
                helpers.entries.forEach{(_,data)->
                    data.cutDuration += ((data.overflowDuration.toFloat()/canCutTotal.toFloat())*diff).toInt()
                }
            }
        }
        //=============第二步=====================
        val stepCount = if(helpers.size>0) 10/(helpers.size) else 10
        var stepProgress = 10

        helpers.forEach(){ (_,data)->
            val title =data.uriWrap.fileName
            // External cache is preferred over internal cache; a failure to create the
            // subdirectory is printed only in debug or verbose mode.
            val videoCuts = (AppGlobals.getApplication().getExternalCacheDir() ?: AppGlobals.getApplication().getCacheDir()) as File
            val cutFileDirPath = "${videoCuts.absolutePath}/video_processor"
            try{
                if(!File(cutFileDirPath).exists()){
                    File(cutFileDirPath).mkdir()
                }
            }catch (err:Throwable){
                if(DebugFlags.isDebug || DebugFlags.isVerbose){
                    err.printStackTrace()
                }
            }

            val videoCutsFile = (AppGlobals.getApplication().getExternalCacheDir() ?: AppGlobals.getApplication().getCacheDir()) as File
            val videoCutsDir = videoCutsFile.absolutePath
            // Output is named after the source file name, and any leftover file there is deleted
            // before cutting.
            val cutFilePath = "$videoCutsDir/video_processor/cutVideo_$title"
            val cutFile = File(cutFilePath)
            if(cutFile.exists()){
                cutFile.delete()
            }
            val result = data.helper.cutVideo(AppGlobals.getApplication(), data.cutDuration, cutFile,2)

            stepProgress += stepCount
            this.onProgress?.invoke(stepProgress)
            // A false cutVideo result leaves targetFile null, which selects the fallback below.
            data.targetFile = if(result) cutFile else null
        }

        val files = ArrayList<UploadItem>()
        uploadFiles.forEachIndexed{i,it->
            val data = helpers[i]
            if(data!=null){
                val targetFile = data.targetFile
                val origDuration = data.origDuration
                val uriWrap = data.uriWrap
                if(targetFile!=null){
                    //裁剪成功
                    logDebug("P1Progress：" + "${uriWrap}/${uriWrap.fileSize} origDuration ${origDuration} cutDuration ${data.cutDuration} targetFile $targetFile")
                    // The trimmed copy is wrapped with a file URI and its own length, keeping the
                    // source's count, MIME type and name.
                    files.add(UriVideoSource(UriWrap(Uri.fromFile(targetFile), uriWrap.count, targetFile.length(), false, beCopied = true, mime = uriWrap.mime, fileName = uriWrap.fileName),-1))


                }else if(uriWrap.fileSize<=300*1024*1024L){
                    logDebug("P1Progress：" + "${uriWrap}/${uriWrap.fileSize} origDuration ${origDuration} cutDuration ${data.cutDuration} no targetFile up")
                    //裁剪失败，文件不超过300mb，仍上传并带上截取时长
                    files.add(UriVideoSource(uriWrap,data.cutDuration))
                }else{//裁剪失败，且文件超出300mb，不上传
                    logDebug("P1Progress：" + "${uriWrap}/${uriWrap.fileSize} origDuration ${origDuration} cutDuration ${data.cutDuration} no targetFile drop")
                }
            } else {
                if(it.fileName!!.contains("echartVID_")){
                    //echartVID_ 视频无需裁剪，直接上传
                    files.add(UriVideoSource(it,-1))
                }else{
                    // Any remaining file is not a video and is added with the image flag set.
                    files.add(UploadItem(it,true))
                }
            }
        }
        upload.files = files
    }
}
