/*
 * Gives code that works through TipViews the views of the dark bottom tip's generated binding.
 * Each getter reads its view straight from the binding, so every call returns the same view
 * object.
 */
package holders

import com.dorvitec.module.android.widget.BaseLinearLayout
import com.dorvitec.module.base.databinding.DialogDorvitecBottomTipDarkBinding
import com.dorvitec.module.base.dorvitec.view.DorvitecFontButton
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import tipdialog.TipViews

/** The dark bottom tip layout's views (app.auth.MultiTypeWrapper holds the light one's). */
class ObserverCallback(private val binding: DialogDorvitecBottomTipDarkBinding) : TipViews {
    /**
     * rootView is the layout's top view, typed here as BaseLinearLayout.
     */
    override fun getRoot(): BaseLinearLayout = binding.rootView

    override fun getTitle(): DorvitecFontText = binding.title

    override fun getContentView(): DorvitecFontText = binding.content

    override fun getPrimaryButton(): DorvitecFontButton = binding.button
}
