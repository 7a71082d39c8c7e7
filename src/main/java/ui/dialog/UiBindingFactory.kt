/*
 * A function object that inflates the error binding for kind 0, or the loading binding for any
 * other kind, into the given BaseUiView as a child and returns the binding. Each call attaches
 * another copy to the view.
 */
package ui.dialog

import android.view.LayoutInflater
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiErrorBinding
import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiLoadingBinding
import com.dorvitec.module.base.library.BaseUiView

class UiBindingFactory(private val view: BaseUiView, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val inflate = ModuleBaseViewBaseUiErrorBinding.inflate(
                    LayoutInflater.from(view.context),
                    view,
                    true
                )
                inflate
            }
            else -> ModuleBaseViewBaseUiLoadingBinding.inflate(
                LayoutInflater.from(
                    view.context
                ), view, true
            )

        }
    }
}
