/*
 * Shows a tip in a bottom sheet. It inflates a dark or light layout according to darkTheme and
 * keeps the wrapped views in holder. onViewCreated then applies the outside-touch setting and
 * calls binder, so binder code runs with holder already set.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.MultiTypeWrapper
import app.config.AppGlobals
import app.dialog.BeforeDismissBottomSheetFragment
import app.dialog.base.BaseDialog
import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipBinding
import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipDarkBinding
import holders.ObserverCallback
import tipdialog.TipViews

class BottomTipDialog : BeforeDismissBottomSheetFragment(false) {
    init {
        // Forces initialisation of AppGlobals.
        AppGlobals.cacheDirLazy
    }

    /**
     * Must be set before the views are created, because createContentView reads it once.
     */
    var darkTheme: Boolean = false
    var holder: TipViews? = null

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val host: TipViews = if (darkTheme) {
            val darkBinding = DialogDorvitecBottomTipDarkBinding.inflate(inflater, group, false)
            ObserverCallback(darkBinding)
        } else {
            val binding = DialogDorvitecBottomTipBinding.inflate(inflater, group, false)
            MultiTypeWrapper(binding)
        }
        holder = host
        return host.root
    }

    /** Fills the sheet's title, text and button once its views exist. */
    var binder: ((BaseDialog) -> Unit)? = null

    /** Whether a touch outside the sheet closes it. */
    var dismissOnOutsideTouch = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If dialog is null here, the outside-touch setting is skipped.
        dialog?.setCanceledOnTouchOutside(dismissOnOutsideTouch)
        binder?.invoke(this)
    }
}
