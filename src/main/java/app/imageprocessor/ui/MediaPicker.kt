/*
 * Launches the system photo picker for images, videos or both and hands the chosen URIs to
 * ProcessUrisCoroutine inside the fragment's lifecycle scope. Each launch method stores one kind
 * of callback and clears the other before launching. onActivityResult trims the pick to maxCount
 * first. Size limits and quality are mutable fields, also exposed under alias properties, and
 * setMaxCount keeps maxCount and the pick contract in step.
 */
package app.imageprocessor.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly
import app.core2.ActivityResultHandler
import android.net.Uri
import kotlinx.coroutines.launch
import app.picker.DocumentPickContract
import com.dorvitec.module.imageprocessor.module.UriWrap

class MediaPicker(
    val fragment: Fragment, @JvmField var maxCount: Int, private val pickContract: DocumentPickContract
) : ActivityResultHandler<PickVisualMediaRequest, List<*>>(pickContract) {
    var batchCallback: ((Array<UriWrap>) -> Unit)? = null
    var oneByOneCallback: ((UriWrap) -> Unit)? = null

    val requestType = RequestType.COPY_CVT_IMAGE_TO_JPG
    var pending: Boolean = false

    /**
     * The limits come to 52,428,800, 5,242,880 and 104,857,600 bytes; only the video limit is a
     * Long.
     */
    var maxFileBytes = 1024 * 1024 * 50 // 50M
    var maxImageBytes = 1024 * 1024 * 5 // 5M
    var maxVideoBytes = 1024 * 1024 * 100L // 100M
    var compressQuality = 100

    // The names the share page sets these by.
    var quality: Int
        get() = compressQuality
        set(value) { compressQuality = value }
    var pendingMode: Boolean
        get() = pending
        set(value) { pending = value }
    var maxImageSize: Int
        get() = maxImageBytes
        set(value) { maxImageBytes = value }
    var maxVideoSize: Long
        get() = maxVideoBytes
        set(value) { maxVideoBytes = value }
    var maxUploadSize: Long
        get() = maxFileBytes.toLong()
        set(value) { maxFileBytes = value.toInt() }

    /**
     * Clearing oneByOneCallback selects batch delivery for this launch. The empty block given to
     * super.launch adds no handling of its own, so the result is handled in onActivityResult.
     */
    fun pickMedia(type: MediaType, callback: (Array<UriWrap>) -> Unit) {
        this.batchCallback = callback
        this.oneByOneCallback = null
        val options = when (type) {
            MediaType.IMAGE -> PickVisualMediaRequest(ImageOnly)
            MediaType.IMAGE_AND_VIDEO -> PickVisualMediaRequest(ImageAndVideo)
            MediaType.VIDEO -> PickVisualMediaRequest(VideoOnly)
        }
        super.launch(options) { }
    }

    fun pickMediaOneByOne(type: MediaType, oneByOneCallback: (UriWrap) -> Unit) {
        this.oneByOneCallback = oneByOneCallback
        this.batchCallback = null
        val options = when (type) {
            MediaType.IMAGE -> PickVisualMediaRequest(ImageOnly)
            MediaType.IMAGE_AND_VIDEO -> PickVisualMediaRequest(ImageAndVideo)
            MediaType.VIDEO -> PickVisualMediaRequest(VideoOnly)
        }
        super.launch(options) { }
    }

    /**
     * Calling launch on this class throws, so picks must go through pickMedia or
     * pickMediaOneByOne, which call the base launch directly.
     */
    override fun launch(
        intent: PickVisualMediaRequest, block: (List<*>) -> Unit
    ): Unit = throw RuntimeException("Please replace with launchOneByOne.")

    override fun onActivityResult(result: List<*>) {
        // Keeps the first maxCount URIs: with maxCount 9 and 12 picked, only the first nine go on.
        val re = if (result.size > maxCount) {
            result.subList(0, maxCount)
        } else {
            result
        }
        // An empty pick reaches only batchCallback, with an empty array; in one-by-one mode no
        // callback is called.
        if (re.isEmpty()) {
            batchCallback?.invoke(arrayOf())
        } else {
            // The lifecycleScope is cancelled when the fragment's lifecycle is destroyed, and that
            // stops the processing.
            fragment.lifecycleScope.launch { ProcessUrisCoroutine(this@MediaPicker, re as List<Uri>).run() }
        }
    }

    /**
     * Use this instead of writing maxCount directly, which leaves the contract's pickMode and
     * multi-pick limit unchanged. A non-positive max throws IllegalArgumentException.
     */
    fun setMaxCount(max: Int) {
        require(max > 0) { "max must > 0" }
        this.maxCount = max
        val c1 = pickContract
        c1.pickMode = max
        // The multi-pick limit is only updated for multi-pick.
        if (max > 1) {
            // PickMultipleVisualMedia rejects a limit below 2, and with max 1 the earlier
            // multi-pick contract is left as it was.
            c1.multiFilePicker = PickMultipleVisualMedia(max)
        }
    }

}

/**
 * Selects the visual-media filter that pickMedia and pickMediaOneByOne request.
 */
enum class MediaType {
    IMAGE, IMAGE_AND_VIDEO, VIDEO
}
