/*
 * Shows and edits the signed-in user's profile, an avatar plus a name field filled from the
 * session's user info. Setup is split across two hooks. onPageDetach fills the fields and wires
 * clicks, text changes and the button. onPageReady sets the hint and subscribes to the session's
 * user info LiveData and to the shared edit-text view model. Picking an image and taking a photo
 * are handed to one ImagePickerHelper, which passes accepted files back to a handler bound to this
 * page. The soft keyboard is hidden whenever the page pauses.
 */
package com.dorvitec.ui.module.my_info

import android.os.Bundle
import android.text.InputFilter
import androidx.core.widget.doAfterTextChanged
import views.setOnClick
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentMyInfoBinding
import com.dorvitec.ui.common.viewmodel.EditTextViewModel
import app.device2.UserSessionManager
import state.cache.WindowUtils
import app.image2.CommonUtils
import image.ImageCompressRequest
import app.ui.myinfo.ClickActionHandler
import myinfo.EditProfileViewModel
import app.ui.myinfo.LiveDataObserver
import app.ui.myinfo.MyInfoActionLambda
import ui.picker.ImagePickerHelper
import ui.picker.ImagePickerHost
import app.viewmodel.ViewModelDelegate
import views.ViewUtils
import views.createResultHandler

class MyInfoFragment : BaseBindingFragment<FragmentMyInfoBinding>(), ImagePickerHost {
    /**
     * Created once with the fragment, so pickFiles and takePhoto share one helper; each accepted
     * file goes to the MyInfoActionLambda built with selector 3.
     */
    private val imagePickerHelper: ImagePickerHelper = ImagePickerHelper(this, 0, 30).apply {
        onFileAccepted = MyInfoActionLambda(this@MyInfoFragment, 3)
    }

    internal val viewBindingHelper = ViewUtils.createResultHandler(this)

    /**
     * Holds the name last written into the field by showUserInfo; it is null until user info has
     * been shown once.
     */
    var userName: String? = null

    /**
     * One handler instance is shared by the image view and the avatar, so a tap on either runs the
     * same code.
     */
    internal val clickListener: ClickActionHandler = ClickActionHandler(this, 0)
    /**
     * Both view models are resolved lazily through ViewModelDelegate on first access.
     */
    val editProfileViewModel: EditProfileViewModel by ViewModelDelegate(EditProfileViewModel::class.java, null)
    val editTextViewModel: EditTextViewModel by ViewModelDelegate(EditTextViewModel::class.java, null)

    /**
     * Replacing the text and then clearing focus leaves the name field showing the stored name
     * with no active cursor.
     */
    fun showUserInfo(userInfo: ApiUserInfoBean) {
        val binding = bindingImpl.getBinding() as FragmentMyInfoBinding
        binding.avatar.loadAvatar(userInfo)
        binding.inputNormal.edit.setText(userInfo.userName)
        userName = userInfo.userName
        binding.inputNormal.edit.clearFocus()
    }

    override fun onPageDetach() {
        // With no signed-in user the method returns before any filter or listener is set, so the
        // field, avatar and button stay unwired.
        val userInfo = UserSessionManager.getUserInfo() ?: return
        showUserInfo(userInfo)
        val binding = bindingImpl.getBinding() as FragmentMyInfoBinding
        // Set after showUserInfo, so the name loaded just above is not shortened; text entered or
        // set from here on is capped at 32 characters.
        binding.inputNormal.edit.filters = arrayOf(InputFilter.LengthFilter(32))
        binding.imageView.setOnClickListener(clickListener)
        binding.avatar.setOnClickListener(clickListener)
        binding.inputNormal.edit.doAfterTextChanged(MyInfoActionLambda(this, 1)::invoke)
        binding.button.setOnClick(null, MyInfoActionLambda(this, 2))
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard when the page pauses.
        WindowUtils.hideKeyboard(CommonUtils.getHostActivity(this).window, (bindingImpl.getBinding() as FragmentMyInfoBinding).root)
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(instanceState: Bundle?) {
        // The same string resource titles both the host activity and the toolbar; either may be
        // absent, so both calls are null-safe.
        activity?.setTitle(2131886554)
        val toolbar: Toolbar? = getToolbar()
        toolbar?.setTitle(2131886554)
    }

    fun onSubmit() {
    }

    /**
     * pickFiles and takePhoto meet ImagePickerHost by delegating to the single helper.
     */
    override fun pickFiles() {
        imagePickerHelper.pickFiles()
    }

    override fun onPageReady() {
        val binding = bindingImpl.getBinding() as FragmentMyInfoBinding
        binding.inputNormal.edit.setHint(2131886296)
        val userInfoLiveData = UserSessionManager.getUserInfoLiveData()
        val owner: LifecycleOwner? = viewLifecycleOwner
        val observer = LiveDataObserver(this, 0)
        // Without a view lifecycle the observer stays registered permanently
        if (owner == null) {
            userInfoLiveData.observeForever(observer)
        } else {
            userInfoLiveData.observe(owner, observer)
        }
        // Second subscription: values from the edit-text view model go to an ImageCompressRequest
        // bound to this page.
        observeLiveData(editTextViewModel.liveData, ImageCompressRequest(this, 5))
    }

    override fun takePhoto() {
        imagePickerHelper.takePhoto()
    }
}
