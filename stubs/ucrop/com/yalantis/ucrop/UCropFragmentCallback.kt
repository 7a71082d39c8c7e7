// Stand-in for uCrop's fragment callback (see UCrop.kt).
package com.yalantis.ucrop

/** What the host of a UCropFragment hears: saving in progress, and the crop's result. */
interface UCropFragmentCallback {
    fun loadingProgress(showLoader: Boolean)

    fun onCropFinish(result: UCropFragment.UCropResult)
}
