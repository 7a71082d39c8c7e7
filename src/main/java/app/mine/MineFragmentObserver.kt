/*
 * Callback for MineFragment, chosen by kind. Kind 1 sets a kind-0 observer as the onSuccess
 * handler of a StatusCallbacks. From then on, each user-info response goes through kind 0, which
 * fills in avatar and name and rebinds their click handlers for the logged-in or logged-out case.
 * Kind 2 opens SettingFragment, and kind 3 runs DeviceSelectAction in the fragment's lifecycle
 * scope. Any other kind launches LoginChangedAction for the current page in the view model's
 * scope.
 */
package app.mine

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.cooking.CookingLauncher
import app.core2.BindResponse
import app.core2.StatusCallbacks
import app.mqtt.CallbackAdapter
import app.notification.SettingFragment
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.ui.module.mine.MineFragment
import kotlinx.coroutines.launch
import views.setOnClick

class MineFragmentObserver(
    private val fragment: MineFragment,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {
                val bindResponse = p1 as BindResponse
                // A null bean is handled as logged out.
                val bean = bindResponse.data as ApiUserInfoBean?

                val binding = fragment.bindingImpl.binding as FragmentMineBinding
                binding.avatar.loadAvatar(bean)

                if (bean != null) {
                    binding.text.setText(bean!!.userName)
                    // Logged-in clicks use CallbackAdapter kinds 12 and 13; the logged-out branch
                    // below uses 14 and 15.
                    binding.text.setOnClick(null, CallbackAdapter(fragment, 12))
                    binding.avatar.setOnClick(null, CallbackAdapter(fragment, 13))

                    // updateFabAlpha receives whether user info is present.
                    fragment.updateFabAlpha(true)
                    return kotlin.Unit
                } else {
                    binding.text.setText(R.string.lm_mine)
                    binding.text.setOnClick(null, CallbackAdapter(fragment, 14))
                    binding.avatar.setOnClick(null, CallbackAdapter(fragment, 15))

                    fragment.updateFabAlpha(false)
                    return kotlin.Unit
                }
            }
            1 -> {
                val statusCallbacks = p1 as StatusCallbacks
                val mapBindingObserver = MineFragmentObserver(fragment, 0)
                // Plain assignment, so it replaces any onSuccess handler already set.
                statusCallbacks.onSuccess = mapBindingObserver
                return kotlin.Unit
            }
            2 -> {
                CookingLauncher.launchFragment(fragment.requireContext(), SettingFragment::class.java)
                return kotlin.Unit
            }
            3 -> {
                fragment.lifecycleScope.launch { DeviceSelectAction(fragment).execute() }
                return kotlin.Unit
            }
            else -> {
                val viewModel = fragment.mainViewModel
                // The page is read when the observer fires, so the class is that of the tab
                // showing at that moment.
                val currentItem = (fragment.bindingImpl.binding as FragmentMineBinding).viewPager.currentItem
                val p = fragment.pages[currentItem]
                val curFgClass = p.second as Class<*>
                viewModel.viewModelScope.launch { LoginChangedAction(viewModel, curFgClass).execute() }
                return kotlin.Unit
            }
        }
    }
}
