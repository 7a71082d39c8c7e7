package ui.picker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core2.ActivityResultHandler
import app.holder.CallbackLambda
import app.imageprocessor.ui.CameraPermissionMessage
import app.imageprocessor.ui.MediaType
import app.imageprocessor.ui.MediaPicker
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.callbacks.SwitchingLambda
import app.webview.DispatchLambda
import com.dorvitec.module.imageprocessor.module.UriWrap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

internal class ImagePickerHelper(
    val fragment: Fragment,
    val maxCount: Int = 3
) : ImagePickerHost {
    /**
     * 10 * 1024 * 1024 / 2 = 5,242,880 bytes (5 MiB), the same as the picker's maxImageBytes.
     */
    val maxImageSize = 10 * 1024 * 1024 / 2
    /**
     * 104,857,600 bytes = 100 MiB, the same as maxVideoBytes.
     */
    val maxFileSize = 104857600L

    // The page that asks, and its camera-permission launcher.
    val permissionRequester = Pair(fragment, ActivityResultHandler(ActivityResultContracts.RequestPermission()).also { fragment.lifecycle.addObserver(it) })

    // Takes a photo into the given content Uri; the result says whether it was saved.
    val permissionLauncher = ActivityResultHandler(ActivityResultContracts.TakePicture()).also { fragment.lifecycle.addObserver(it) }

    val picker = createMediaPicker(fragment, maxCount).apply {
        compressQuality = 100
        pickAll = true
        maxFileBytes = 50 * 1024 * 1024
        maxImageBytes = 5 * 1024 * 1024
        maxVideoBytes = 100L * 1024 * 1024
    }

    /**
     * The compiled call with every optional argument left out (MyInfoFragment passes
     * (this, 0, 30)): [placeholder] and [defaultsMask] are ignored, so maxCount keeps its default.
     */
    constructor(fragment: Fragment, placeholder: Int, defaultsMask: Int) : this(fragment)

    var pickerType: MediaType = MediaType.IMAGE

    /** The picker's selection limit: update(max) lets one pick return up to max items. */
    val selector = PickLimit(picker)

    var onFilesAccepted: ((Array<UriWrap>) -> Any?)? = null

    var onFileAccepted: ((UriWrap) -> Unit)? = null

    override fun release() {}

    /**
     * Setting onFilesAccepted switches to multi-select. Otherwise files arrive one at a time
     * through onFileAccepted.
     */
    override fun pickFiles() {
        val tmp = onFilesAccepted
        if (tmp != null) {
            picker.pickMedia(pickerType, UriWrapCallback(this, 0))
        } else {
            picker.pickMediaOneByOne(pickerType, UriWrapCallback(this, 1))
        }
    }

    override fun takePhoto() {
        val cont = DispatchLambda(this, 8)
        val requester = permissionRequester
        val errorBlock = CameraPermissionMessage.get()
        // If the permission is already granted, the camera flow runs directly with no request.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            cont.invoke()
        } else {
            val activity: FragmentActivity = requester.first.requireActivity()
            // The first request always reaches the system dialog; later ones only while a rationale may be shown.
            if (ui.util.ViewUtils.getStoredValue(true, "cameraPermissionFirstRequest") as Boolean) {
                // After the first request, the flag is cleared so later requests go through the
                // rationale check.
                ui.util.ViewUtils.putStoredValue(false, "cameraPermissionFirstRequest")
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                errorBlock.invoke()
                return
            }
            val callback = SwitchingLambda(3, cont, errorBlock)
            requester.second.launch("android.permission.CAMERA", CallbackLambda(1, callback))
        }
    }
}

/** Sets how many items one pick of [picker] may return. */
internal class PickLimit(private val picker: MediaPicker) {
    fun update(max: Int) = picker.setMaxCount(max)
}
