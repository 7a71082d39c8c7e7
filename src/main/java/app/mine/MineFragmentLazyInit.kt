/*
 * Deferred action for MineFragment, chosen by kind. Kind 0 reads the ViewPager's current page,
 * takes that page entry's class and launches a PullDownAction in the main view model's scope. Any
 * other kind returns the MainViewModel scoped to the activity, so the fragment shares one instance
 * with it.
 */
package app.mine

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.ui.module.mine.MineFragment
import kotlinx.coroutines.launch

class MineFragmentLazyInit(
    private val fragment: MineFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val thiz = fragment

        when (kind) {
            0 -> {
                val viewModel = thiz.mainViewModel
                val currentItem = (thiz.bindingImpl.binding as FragmentMineBinding).viewPager.currentItem
                val p = thiz.pages[currentItem]
                val curFgClass = p.second as Class<*>
                viewModel.viewModelScope.launch { PullDownAction(viewModel, curFgClass).execute() }
                return kotlin.Unit
            }

            else -> {
                return ViewModelProvider(fragment.requireActivity()).get(MainViewModel::class.java)
            }
        }
    }
}
