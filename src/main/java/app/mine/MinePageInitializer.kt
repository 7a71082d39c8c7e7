package app.mine

import app.time.logDebug
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import app.config.AppGlobals
import app.torvador.TorvaDorHolder
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentMinePageBinding
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import views.gone
import views.visible

/**
 * Kind 0 shows the first-load error view, 1 returns the activity-scoped MainViewModel, and any
 * other value returns a new TorvaDorHolder for this fragment's list.
 */
class MinePageInitializer(
    private val fragment: AbstractMinePageFragment<*>,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val thiz = fragment
        when (kind) {
            0 -> {
                // first load failed: show the error text and image
                logDebug("$thiz show InitError on first init error")
                val binding2 : FragmentMinePageBinding = thiz.bindingImpl.binding as FragmentMinePageBinding

                binding2.textView.visible()
                binding2.textView.text = AppGlobals.getApplication().resources.getString(R.string.loadingPageErrorTitle)
                binding2.button.gone()
                binding2.imageView.visible()
                return kotlin.Unit
            }

            1 -> {
                // The provider is bound to the activity, so fragments of the same activity get one
                // shared instance.
                return ViewModelProvider(thiz.requireActivity()).get(MainViewModel::class.java)
            }

            else -> {
                return TorvaDorHolder(thiz.javaClass.simpleName, thiz.rcv)
            }
        }
    }
}
