/*
 * Serves as one callback class for the email sign-in and sign-up screen, with its behaviour picked
 * by callback type. Type 0 tracks auth events. Type 3 wires a status callback object so that types
 * 1 and 2 run on loading and success. Types 4 and 5 react to field state changes, and types 6, 7
 * and any other type react to clicks. Most branches reach the screen's views by casting the
 * fragment's binding, so the view must exist when they run.
 */
package app.loader

import app.time.trackClick
import android.content.Context
import android.view.View
import android.view.Window
import app.auth.AuthAction
import app.auth.AuthEvent
import app.config.AppGlobals
import app.core2.BindResponse
import app.core2.StatusCallbacks
import app.device2.UserSettings
import app.mqtt.CallbackAdapter
import app.region.RegionManager
import views.ViewUtils
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.ui.module.sign.SignEmailFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import app.notification.AppNavigator
import state.cache.WindowUtils

class SignEmailEventHandler(val fragment: SignEmailFragment, val callbackType: Int) : (Any?) ->
Any? {
  override fun invoke(value: Any?): Any? {
    when (callbackType) {
      0 -> {
        // Type 0 expects an AuthEvent. The click is tracked only while the fragment has a context,
        // and a fail-reason pair is added only when its second value is non-null.
        val event: AuthEvent = (value as AuthEvent)
        val failReason = event.failReason

        val eventName: String = if (event.action === AuthAction.Login) "signin" else "signup"
        if (failReason?.second == null) {
          val context: Context? = fragment.context
          if (context != null) {
            context.trackClick(eventName, event.methodPair, event.resultPair)
          }
        } else {
          // The non-null assertion holds because the else branch is reached only when failReason
          // and its second value are both non-null.
          val reasonPair = Pair(
            failReason.first,
            failReason.second!!
          )

          val context: Context? = fragment.context
          if (context != null) {
            context.trackClick(eventName, event.methodPair, event.resultPair, reasonPair)
          }
        }
        return kotlin.Unit
      }

      1 -> {
        // Loading hides the first button and shows the second; the success branch reverses this
        // swap.
        value as BindResponse
        fragment.showLoading(null)
        val bindingImpl = fragment.bindingImpl
        (bindingImpl.binding as FragmentSignEmailBinding).firstButton.visibility = View.GONE
        (bindingImpl.binding as FragmentSignEmailBinding).secondButton.visibility = View.VISIBLE
        return kotlin.Unit
      }

      2 -> {
        val value = (value as BindResponse).data // onSuccess gets the result; its data is the answer
        fragment.clearStatusViews()
        val bindingImpl = fragment.bindingImpl
        (bindingImpl.binding as FragmentSignEmailBinding).firstButton.visibility = View.VISIBLE
        (bindingImpl.binding as FragmentSignEmailBinding).secondButton.visibility = View.GONE
        // The email is stored through string interpolation, so a null email would be saved as the
        // text null.
        UserSettings.saveEmail = "${fragment.email}"
        // The preferences are opened with mode 0, and a region tag is written only when none is
        // stored or the stored one is empty.
        val sharedPreferences = AppGlobals.getApplication().getSharedPreferences("Language", 0)
        val regionTag = sharedPreferences?.getString("curRegionTag", null)
        // No region chosen yet: store the detected default one
        if (regionTag.isNullOrEmpty()) {
          RegionManager.saveRegionTag(RegionManager.detectDefaultRegion())
        }
        // On sign-up, a login info reply is observed the same way as on sign-in. Any other reply,
        // including null, opens email verification with the email and the value 2. On sign-in,
        // replies that are not login info are ignored.
        if (fragment is SignUpEmailFragment) {
          if (value is ApiLoginInfoBean) {
            fragment.observeLoginData(value)
          } else {
            val fragmentContext = fragment.requireContext()
            AppNavigator.startVerifyEmail(
              fragmentContext,
              "${fragment.email}",
              2
            )
          }
        } else if (fragment is SignInEmailFragment && value is ApiLoginInfoBean) {
          fragment.observeLoginData(value)
        }
        return kotlin.Unit
      }

      3 -> {
        value as StatusCallbacks
        // Type 3 installs handlers on the status callbacks: a type 1 handler for loading, a type 2
        // handler for success and the adapter for errors.
        value.onLoading = SignEmailEventHandler(fragment, 1)
        value.onError = CallbackAdapter(fragment)
        value.onSuccess = SignEmailEventHandler(fragment, 2)
        return kotlin.Unit
      }

      4 -> {
        // Type 4: true hides text1 and false shows it, and the commit buttons are refreshed in
        // either case.
        val boolVal: Boolean = value as Boolean
        if (boolVal) {
          ViewUtils.hide((fragment.bindingImpl.binding as FragmentSignEmailBinding).text1)
        } else {
          ViewUtils.show((fragment.bindingImpl.binding as FragmentSignEmailBinding).text1)
        }
        fragment.updateCommitButtons()
        return kotlin.Unit
      }

      5 -> {
        // Type 5: the title colour follows the flag, and the commit buttons are refreshed before
        // the fragment is told of the new validity.
        val booleanValue: Boolean = value as Boolean
        if (booleanValue) {
          val text = (fragment.bindingImpl.binding as FragmentSignEmailBinding).titleText
          text.setTextColor(text.context.getColor(R.color.selected_first_menu))
        } else {
          val text = (fragment.bindingImpl.binding as FragmentSignEmailBinding).titleText
          text.setTextColor(text.context.getColor(R.color.gray_light))
        }
        fragment.updateCommitButtons()
        fragment.onFieldsValidChanged(booleanValue)
        return kotlin.Unit
      }

      6 -> {
        value as View
        fragment.setupLoginActions()
        return kotlin.Unit
      }

      7 -> {
        value as View
        // Type 7 hides the keyboard first and changes the sign way only when the input is valid.
        val window: Window = fragment.requireActivity().window
        val binding: FragmentSignEmailBinding =
          fragment.bindingImpl.binding as FragmentSignEmailBinding
        WindowUtils.hideKeyboard(window, binding.root)
        if (fragment.isInputValid()) {
          fragment.onSignWayChanged()
        }
        return kotlin.Unit
      }

      else -> {
        value as View
        // Any other type hides the keyboard and clears focus from whichever of the two inputs
        // holds it.
        val window: Window = fragment.requireActivity().window
        val bindingImpl = fragment.bindingImpl
        WindowUtils.hideKeyboard(window, (bindingImpl.binding as FragmentSignEmailBinding).root)
        if ((bindingImpl.binding as FragmentSignEmailBinding).passwordInput.edit.isFocused) {
          (bindingImpl.binding as FragmentSignEmailBinding).passwordInput.edit.clearFocus()
        }
        if ((bindingImpl.binding as FragmentSignEmailBinding).emailInput.edit.isFocused) {
          (bindingImpl.binding as FragmentSignEmailBinding).emailInput.edit.clearFocus()
        }
        return kotlin.Unit
      }
    }
  }
}
