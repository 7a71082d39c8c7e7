package app.account

import android.view.View
import app.cooking.CookingLauncher
import validation.isValidPassword
import com.dorvitec.ui.module.account.DeleteAccountFragment

class AccountActionLambda(
    val kind: Int
) : Function1<Any?, Any> {

    /**
     * kind 0 opens the delete-account screen, and kind 1 checks the text against the password rule. Any other
     * kind only casts. A value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val view = value as View
                CookingLauncher.launchFragment(view.context, DeleteAccountFragment::class.java)
            }
            1 -> {
                val text = value as String
                return text.isValidPassword()
            }
            else -> {
                value as Boolean
            }
        }
        return Unit
    }

    companion object {
        val DELETE_ACCOUNT = AccountActionLambda(0)
        val TEXT_TRANSFORM = AccountActionLambda(1)
        val BOOLEAN_SINK = AccountActionLambda(2)
    }
}
