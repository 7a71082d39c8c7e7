/*
 * Returns one edit field from the sign-email screen's binding when invoked. Type 0 yields the
 * email input's edit view, and any other type yields the password input's edit view.
 */
package app.loader

import com.dorvitec.module.base.dorvitec.view.DorvitecFontEdit
import com.dorvitec.dorvitec.databinding.FragmentSignEmailBinding
import com.dorvitec.ui.module.sign.SignEmailFragment

class EmailEditTextGetter(
    val fragment: SignEmailFragment,
    val type: Int
) : Function0<DorvitecFontEdit> {

    override fun invoke(): DorvitecFontEdit {
        return when (type) {
            0 -> ((fragment.bindingImpl.binding as FragmentSignEmailBinding).emailInput.edit)
            else -> ((fragment.bindingImpl.binding as FragmentSignEmailBinding).passwordInput.edit)
        }
    }
}
