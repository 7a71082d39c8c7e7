/*
 * Builds a video-composition request from the uploaded files and an optional audio track, submits
 * it with the cooking id, and hands the returned share id and url to the polling step. It runs
 * after UploadFilesTask fills files and before P4PollingApiProgress. Returning false with a null
 * step ends the chain.
 */
package app.share.generating

import app.config.AppGlobals
import app.api.data.ServerApi
import app.device2.UserSessionManager
import app.device4.DictUtils
import com.dorvitec.api.bean.videoshare.ApiVideoShareBean
import com.dorvitec.api.bean.videoshare.AudioElement
import com.dorvitec.api.bean.videoshare.DurationVideoElement
import com.dorvitec.api.bean.videoshare.Element
import com.dorvitec.api.bean.videoshare.ImageElement
import com.dorvitec.api.bean.videoshare.VideoElement

class P3CreateApiProgress(
    private val cookingUuid: String,
    next: P4PollingApiProgress
) : ProcessStep(next) {

    override val weight = 40
    /**
     * Set by the previous step before execute; if it is null, the request carries only the audio
     * element, if there is one.
     */
    var files: List<UploadResult>? = null

    override suspend fun execute(): kotlin.Pair<Boolean, ProcessStep?> {

        val bean = ApiVideoShareBean()

        bean.source.width = 720
        bean.source.height = 1280
        bean.source.frame_rate = 25
        bean.source.output_format = "mp4"

        val elements = ArrayList<Element>()
        val dicts = UserSessionManager.getAppDictList()
        // Audio is optional: when the dictionary has no matching value, the element list starts
        // directly with the files.
        val audioUrl = DictUtils.findDictValue(dicts, "share_cooking_video", "audio", null)
        if (audioUrl != null)
            elements.add(AudioElement(audioUrl))

        // Entries without a path are skipped but still use up an index, so the flag passed is
        // false only at index 0, even when that entry is skipped.
        files?.forEachIndexed { index, uploadResult ->
            val path = uploadResult.path
            if (path != null) {
                if (!uploadResult.isImage) {
                    // Duration comes from UploadFilesTask, which stores -1 for items that are not
                    // UriVideoSource and for already-uploaded urls. Only videos with a positive
                    // duration get the duration element.
                    if (uploadResult.duration > 0) {
                        elements.add(DurationVideoElement(path, index != 0).apply {
                            duration = uploadResult.duration
                        })
                    } else {
                        elements.add(VideoElement(path, index != 0))
                    }
                } else {
                    elements.add(ImageElement(path, 3, index != 0))
                }
            }
        }
        bean.source.elements = elements

        val json = AppGlobals.gson.toJson(bean)

        val createdBean = try {
            ServerApi.client.createCalmeLor(json, cookingUuid)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(false, null)
        }

        var videoShareId: String? = null
        var videoShareUrl: String? = null
        try {
            // Only the first created entry is read; an empty list leaves both values null, which
            // leads to failure below.
            if (createdBean.isNotEmpty()) {
                videoShareId = createdBean[0].id
                videoShareUrl = createdBean[0].url
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(false, null)
        }

        if (!videoShareId.isNullOrEmpty() && !videoShareUrl.isNullOrEmpty()) {
            val newStep = result as P4PollingApiProgress
            newStep.shareId = videoShareId
            newStep.shareUrl = videoShareUrl
            return Pair(true, newStep)
        }

        return Pair(false, null)
    }
}
