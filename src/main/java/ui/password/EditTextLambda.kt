/*
 * Supplier that reads the fragment's current binding on each call and returns the edit of
 * passwordInput for variant 0, or of confirmPasswordInput otherwise.
 */
package ui.password

import com.dorvitec.dorvitec.databinding.FragmentNewPasswordBinding
import com.dorvitec.ui.module.reset_password.NewPasswordFragment

class EditTextLambda(path: NewPasswordFragment,variant: Int) : () -> Any? {
    private val variant = variant
    private val fragment = path
    override fun invoke(): Any?{
        when(variant){
            0 -> return (fragment.bindingImpl.binding() as FragmentNewPasswordBinding).passwordInput.edit
            else ->  return (fragment.bindingImpl.binding() as FragmentNewPasswordBinding).confirmPasswordInput.edit
        }
    }
}
