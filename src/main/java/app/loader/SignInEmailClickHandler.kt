package app.loader

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.image2.ActivityLauncher
import app.image2.CommonUtils
import app.region.RegionManager
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.sign.SignEmailFragment
import state.cache.WindowUtils

/**
 * Type 0 opens password reset, and any other type opens the region picker (sign-in and sign-up pages).
 */
class SignInEmailClickHandler(val fragment: SignEmailFragment, val callbackType: Int) :
  (View) -> Unit {
  override fun invoke(view: View) {
    when (callbackType) {
      0 -> {
        val window = fragment.requireActivity().window
        WindowUtils.hideKeyboard(
          window,
          (fragment.bindingImpl.binding as FragmentSignEmailBinding).root
        )
        val context = fragment.requireContext()
        // The email may be null and is passed unchanged to the reset page under DORVITEC_PARAMS_1.
        val email = fragment.email.toString()
        // Open the reset password page inside the fragment container, prefilled with the email
        val bundle = Bundle()
        bundle.putString("DORVITEC_PARAMS_1", email)
        val intent = Intent(context, FragmentContainerActivity::class.java)
        // The fragment class and its arguments travel as extras to the generic container activity.
        intent.putExtra("KEY_FRAGMENT_CLS_NAME", ResetPasswordFragment::class.java)
        intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
        ActivityLauncher.startActivity(context, intent, null)
      }

      else -> {
        val title = fragment.getString(R.string.msg_select_region)
        val regionManager = RegionManager
        val regionNames = RegionManager.getSortedRegionNames()
        // A null region list shows an empty list. The current region name is passed along, and the
        // choice changes the region.
        CommonUtils.showSelectionDialog(
          fragment, title,
          regionNames ?: emptyList(), regionManager.getCurrentRegionName(), true,
          { GuideTextHandler.trimAction(it) }
        )
      }
    }
  }

}
