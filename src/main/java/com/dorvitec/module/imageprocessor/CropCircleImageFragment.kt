/*
 * Hosts a uCrop crop view and turns its outcome into the host activity's result. onPageSaveState
 * wires the back button to click code 0 and both save buttons to code 1, and labels the main save
 * button from the "btnStr" argument. It also posts a ReconnectTask on the fragment container. When
 * uCrop finishes, onCropFinish reports cancel or success to the activity and closes it.
 */
package com.dorvitec.module.imageprocessor

import android.app.Activity.RESULT_CANCELED
import views.setOnClick
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import app.callbacks.ReconnectTask
import com.dorvitec.module.base.library.BaseBindingFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.imageprocessor.ui.CropCircleClickHandler
import screen.getScreenSize
import views.ViewUtils

class CropCircleImageFragment : BaseBindingFragment<CropCircleLayoutCompatBinding>(), UCropFragmentCallback {

    var cropFragment: UCropFragment? = null

    /**
     * Progress requests from uCrop are ignored, so no loader is ever shown.
     */
    override fun loadingProgress(showLoader: Boolean) = Unit

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // Any code other than RESULT_ERROR counts as success and forwards uCrop's result intent
        // unchanged.
        when (result.mResultCode) {
            UCrop.RESULT_ERROR -> {
                requireActivity().setResult(RESULT_CANCELED, Intent())
            }
            else -> {
                requireActivity().setResult(RESULT_OK, result.mResultData)
            }
        }
        // Runs after either branch, so the result is always set before the activity closes.
        requireActivity().finishAfterTransition()
    }

    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    override fun onPageSaveState(savedInstanceState: Bundle?) {

        // 取消
        (bindingImpl.requireBinding().backButton).setOnClick(null, CropCircleClickHandler(this, 0))

        // 完成
        (bindingImpl.requireBinding().saveButton).setOnClick(null, CropCircleClickHandler(this, 1))
        // The save button shown instead on short screens (below) saves the same way.
        (bindingImpl.requireBinding().save2Button).setOnClick(null, CropCircleClickHandler(this, 1))

        // 设置按钮文字
        bindingImpl.requireBinding().saveButton.text = requireArguments().getString("btnStr")


        val activity = requireActivity()
        // The ratio uses a float because integer division would give 1 for 1440 by 1080. At
        // 1080x1920 it is 1.78 and the main button stays; at 1080x1440 it is 1.33, so the buttons
        // swap.
        val (width, height) = activity.getScreenSize()
        // 屏幕高宽比较小时，隐藏保存按钮并显示备用按钮
        if (height / width.toFloat() < 1.5f) {
            ViewUtils.hideView(bindingImpl.requireBinding().saveButton)
            ViewUtils.showView(bindingImpl.requireBinding().save2Button)
        }


        // Posting to the container delays the task until the view is attached, instead of running
        // it inside onPageSaveState.
        bindingImpl.requireBinding().fragmentContainer.post(ReconnectTask(this, 13))
    }


}
