/*
 * Handles clicks on the crop screen: CANCEL finishes the host activity with its exit transition,
 * and any other action value asks the crop fragment, if present, to crop and save.
 */
package app.imageprocessor.ui

import android.view.View
import com.dorvitec.module.imageprocessor.CropCircleImageFragment

class CropCircleClickHandler(
    private val fragment: CropCircleImageFragment,
    private val action: Int
) : (View) -> Unit {

    companion object {
        const val CANCEL = 0
        const val OK = 1
    }

    override fun invoke(view: View) {
        when (action) {
            CANCEL -> fragment.requireActivity().finishAfterTransition()
            else -> fragment.cropFragment?.cropAndSaveImage()
        }
    }
}
