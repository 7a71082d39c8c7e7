/*
 * Builds a vertical list of servings options, one row per value passed in the fragment arguments.
 * createContentView creates the empty container and onPageDetach fills it. Because the container
 * is lateinit, onPageDetach needs createContentView to have run first. Each row's click is handed
 * to an ActionDispatcher with action code 14.
 */
package app.recipe

import app.config.AppGlobals
import views.setOnClick
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.mqtt.ActionDispatcher
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetailsServingsItemBinding
import ui.dialog.BaseFragment
import views.ViewUtils

class ServingsFragment : BaseFragment() {

    private lateinit var layout: LinearLayout

    override fun onPageDetach() {
        // Without a selected value, the default 0 marks no row unless the array holds 0. A missing
        // array adds no rows.
        val selectedServings: Int = arguments?.getInt("DORVITEC_PARAMS_2") ?: 0
        val intArray: IntArray = arguments?.getIntArray("DORVITEC_PARAMS_1") ?: return
        val length: Int = intArray.size
        var index: Int = 0
        for (servings: Int in intArray) {
            index++
            val isLast: Boolean = index == length
            val isSelected: Boolean = servings == selectedServings
            val inflate: HolderRecipeDetailsServingsItemBinding = HolderRecipeDetailsServingsItemBinding.inflate(
                requireActivity().getLayoutInflater(), null as ViewGroup?, false)
            inflate.iconView.setVisibility(if (isSelected) View.VISIBLE else View.GONE)
            // The singular wording is used only for exactly 1. For example, 4 becomes "4 "
            // followed by the lowercased adjust_servings string.
            val str: String = AppGlobals.getFormattedString(if (servings == 1) R.string.adjust_serving else R.string.adjust_servings).lowercase()
            val sb: StringBuilder = StringBuilder()
            sb.append(servings)
            sb.append(" ")
            sb.append(str)
            val sb2: String = sb.toString()
            inflate.servingsText.text = sb2
            // The tag keeps this row's servings count on the text view.
            inflate.servingsText.setTag(servings)
            val rootView: ConstraintLayout = inflate.rootView
            rootView.setOnClick(null, ActionDispatcher(this@ServingsFragment, 14))
            // Only the final row hides its divider, so no line appears below the list.
            if (isLast) {
                ViewUtils.gone(inflate.divider)
            }
            // Rows span the full width and take a fixed height from base_dp_40.
            layout.addView(rootView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(
                    R.dimen.base_dp_40).toInt()))
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        layout = LinearLayout(layoutInflater.getContext())
        layout.setOrientation(LinearLayout.VERTICAL)
        layout.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return layout
    }
}
