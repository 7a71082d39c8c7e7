/*
 * Handles MyInfoFragment callbacks, choosing the behaviour by the integer kind: compressing a
 * picked image, enabling the save button as the name is typed, submitting the new name, and
 * sending a chosen image to a circular crop screen. The crop path is wired back into kind 0, so a
 * cropped image is compressed next, and that result goes to UiCallback.
 */
package app.ui.myinfo

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import app.ui.callbacks.SwitchingLambda
import com.dorvitec.module.imageprocessor.CropCircleImageFragment
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentMyInfoBinding
import com.dorvitec.ui.module.my_info.MyInfoFragment
import app.cooking.CookingLauncher
import app.image2.CommonUtils
import image.ImageCompressRequest
import state.cache.LiveDataUtils
import state.cache.WindowUtils
import kotlin.jvm.internal.Lambda

class MyInfoActionLambda(
    @JvmField val fragment: MyInfoFragment,
    @JvmField val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(arg0: Any?) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val uri = arg0 as Uri?
                if (uri != null) {
                    // A null Uri does nothing. Otherwise the image is compressed with the fixed
                    // settings shown, and the outcome goes to UiCallback kind 0.
                    val request = ImageCompressRequest(8, false)
                    request.callback = UiCallback(fragment, 0)
                    request.process(fragment.requireContext(), uri, 100)
                }
            }

            1 -> {
                val editable = arg0 as Editable?
                val viewModel = fragment.editTextViewModel
                // While the name change is loading, the button's enabled state is left as it
                // is.
                if (!LiveDataUtils.isTrue(viewModel.liveData)) {
                    val button = (fragment.bindingImpl.getBinding() as FragmentMyInfoBinding).button
                    // The button is enabled only for non-blank text that differs from userName.
                    // For example, typing back the same name, or only spaces, disables it.
                    button.isEnabled =
                        editable != null && (editable as? CharSequence)?.isNotBlank() == true && editable?.toString() != fragment.userName
                }
            }

            2 -> {
                val view = arg0 as View
                // The keyboard is hidden before submitting. The name is read from the input field,
                // not from the clicked view.
                WindowUtils.hideKeyboard(CommonUtils.getHostActivity(fragment).window, view)
                val viewModel = fragment.editTextViewModel
                val text =
                    (fragment.bindingImpl.getBinding() as FragmentMyInfoBinding).inputNormal.edit.text.toString()
                viewModel.updateName(1, text, null)
            }

            else -> {
                val uriWrap = arg0 as UriWrap
                val context = fragment.requireContext()
                val activityResult = fragment.viewBindingHelper
                val uri = uriWrap.uri
                val btnStr = fragment.getString(R.string.dorvitec_save)
                // This kind 0 instance receives the crop result through a SwitchingLambda that
                // also holds viewBindingHelper.
                val callback = MyInfoActionLambda(fragment, 0)
                val args = Bundle().apply {
                    putString("inputUri", uri.toString())
                    putString("btnStr", btnStr)
                }
                // Opens the circular crop screen; the cropped result is fed back into kind 0
                CookingLauncher.launchFragment(
                    context, CropCircleImageFragment::class.java, args,
                    SwitchingLambda(4, activityResult, callback)
                )
            }
        }
    }
}
