/*
 * Click handler that asks the fragment's view model to verify the fragment's email for its
 * fromType; the fragment is held weakly, so a click after it is collected does nothing.
 */
package app.auth

import android.view.View
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import java.lang.ref.WeakReference

class VerifyClickListener(
    fragment: VerifyEmailFragment
) : Function1<View?, Unit> {
    private val fragmentRef = WeakReference(fragment)
    override fun invoke(p1: View?) {
        val fragment = fragmentRef.get() ?: return
        fragment.verifyEmailViewModel.verify(fragment.fromType, fragment.email)
    }
}
