/*
 * Builds the action sheet for one cooking history entry: a vertical list of icon-and-text rows
 * whose set depends on the entry's data type and device kind. The entry arrives through the static
 * pendingHistoryBean, which has to be set before onPageDetach runs and is cleared once read. Each
 * row gets its own click handler. HistoryCardClickHandler, HistoryRecipeClickHandler and
 * SaveCustomPresetClickHandler read historyBean back from this fragment and close the enclosing
 * sheet through dismissParentSheet.
 */
package app.selterex

import android.view.LayoutInflater
import views.setOnClick
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.device3.DeviceModelCache
import app.ui.callbacks.SwitchingLambda
import views.ViewUtils
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.LeftIconAndTextBinding
import ui.dialog.BaseFragment
import ui.picker.FragmentPauseObserver

class SelteRexActionsFragment : BaseFragment() {

    /**
     * Assigned in createContentView; onPageDetach adds the rows to it, so the content view must
     * exist first.
     */
    lateinit var rootLayout: LinearLayout
    /**
     * Null when no entry was pending, in which case only cook and delete rows appear.
     */
    var historyBean: ApiHistoryBean? = null
    /**
     * Turned off by the delete handler so that onDestroyView leaves pendingCallback set.
     */
    var clearCallbackOnDestroy: Boolean = true

    companion object {
        /**
         * One-shot hand-off: onPageDetach moves it into historyBean and resets it to null.
         */
        @JvmField
        var pendingHistoryBean: ApiHistoryBean? = null

        /**
         * Cleared in onDestroyView unless clearCallbackOnDestroy was turned off.
         */
        @JvmField
        var pendingCallback: Function0<Unit>? = null

        /**
         * Closes the parent only when it is a DialogFragment, with state loss allowed; any other
         * parent, or none, makes this a no-op.
         */
        @JvmStatic
        fun dismissParentSheet(fragment: SelteRexActionsFragment) {
            val parentFragment2 = fragment.getParentFragment()
            val bottomSheetFragment =
                if (parentFragment2 is DialogFragment) parentFragment2 else null
            bottomSheetFragment?.dismissAllowingStateLoss()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val layout = LinearLayout(inflater.context)
        rootLayout = layout
        layout.orientation = LinearLayout.VERTICAL
        layout.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return layout
    }

    override fun onPageDetach() {
        val arguments = arguments
        if (arguments != null) {
            val i = arguments.getInt("DORVITEC_PARAMS_1")
        }
        // Read before the rows are built so the menu reflects the handed-over entry. Resetting it
        // means a later page that receives no new entry gets null.
        this.historyBean = SelteRexActionsFragment.Companion.pendingHistoryBean
        SelteRexActionsFragment.Companion.pendingHistoryBean = null
        // Each row is full width and as tall as this dimension, truncated to whole pixels.
        val i = resources.getDimension(R.dimen.dorvitec_cook_action_item_height).toInt()
        val n = historyBean
        // Menu items to show: 1 cook, 2 delete, 3 recipe, 4 graph, 5 save to custom, 6 note, 7 web
        val arr = if (n == null) {
            intArrayOf(1, 2)
        } else {
            val cookingData = n.cookingData
            val z = cookingData?.isRecipeDataType ?: false
            val isCustomDataType = cookingData?.isCustomDataType ?: false
            val sousVide = n.isSousVide()
            val wirelessThermometer = n.isWirelessThermometer()
            val z3 = n.airFryer() != null
            val dataId = if (cookingData == null) null else cookingData.dataId
            // Recipe entries first need a non-empty dataId, then choose by sous vide, air fryer
            // and wireless thermometer in that order; other entries check wireless thermometer
            // before sous vide and air fryer. Example: a recipe with dataId r1 on an air fryer,
            // not sous vide, gives 1, 3, 6, 2: cook, recipe, note, delete.
            if (z) {
                if (dataId == null || dataId.length == 0) {
                    // A recipe entry without a dataId can only be deleted.
                    intArrayOf(2)
                } else if (sousVide) {
                    // Custom-type data leaves out the save-to-custom row.
                    if (isCustomDataType) intArrayOf(3, 6, 2) else intArrayOf(3, 5, 6, 2)
                } else if (z3) {
                    intArrayOf(1, 3, 6, 2)
                } else if (wirelessThermometer) {
                    intArrayOf(1, 3, 4, 6, 7, 2)
                } else {
                    // No matching device kind gives an empty array and so an empty sheet.
                    intArrayOf()
                }
            } else if (wirelessThermometer) {
                intArrayOf(1, 4, 6, 7, 2)
            } else if (sousVide) {
                if (isCustomDataType) intArrayOf(1, 6, 2) else intArrayOf(1, 5, 6, 2)
            } else if (z3) {
                intArrayOf(1, 6, 2)
            } else {
                intArrayOf()
            }
        }
        // Rows are added in array order, and every array here lists delete last, so delete is the
        // bottom row whenever present.
        for (i2 in arr) {
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i)
            when (i2) {
                1 -> {
                    val binding = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater, null, false
                    )
                    binding.icon.setImageResource(R.drawable.dorvitec_cook_ic_cook.toInt())
                    binding.text.setText(R.string.dorvitec_cook_app_pop_cook)
                    val color = DeviceModelCache.tabColor(2)
                    binding.icon.setImageTintList(color)
                    val root = binding.root
                    // Item numbers and handler branches differ: item 1 uses branch 0 (cook), 2
                    // uses branch 2 (delete), 4 uses branch 3 (graph) and 6 uses branch 1 (note).
                    root.setOnClick(null, HistoryCardClickHandler(this, 0))
                    rootLayout.addView(root, layoutParams)
                }

                2 -> {
                    val binding2 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding2.icon.setImageResource(R.drawable.dorvitec_cook_ic_delete.toInt())
                    binding2.text.setText(R.string.cook_app_pop_delete)
                    val color2 = DeviceModelCache.tabColor(2)
                    binding2.icon.setImageTintList(color2)
                    val root2 = binding2.root
                    root2.setOnClick(null, HistoryCardClickHandler(this, 2))
                    rootLayout.addView(root2, layoutParams)
                }

                3 -> {
                    val binding3 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding3.icon.setImageResource(R.drawable.dorvitec_cook_ic_navi_recipe.toInt())
                    binding3.text.setText(R.string.dorvitec_cook_save_custom_preset)
                    binding3.icon.setImageTintList(DeviceModelCache.tabColor(2))
                    val root3 = binding3.root
                    // Hands binding3.rootView to the handler, which takes its context for the
                    // navigation.
                    root3.setOnClick(null, HistoryRecipeClickHandler(this, binding3.rootView))
                    rootLayout.addView(root3, layoutParams)
                }

                4 -> {
                    val binding4 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding4.icon.setImageResource(R.drawable.dorvitec_cook_ic_charts_white.toInt())
                    binding4.text.setText(R.string.dorvitec_cook_pop_graph)
                    binding4.icon.setImageTintList(DeviceModelCache.tabColor(2))
                    val root4 = binding4.root
                    root4.setOnClick(null, HistoryCardClickHandler(this, 3))
                    rootLayout.addView(root4, layoutParams)
                }

                5 -> {
                    val binding5 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding5.icon.setImageResource(R.drawable.dorvitec_cook_ic_wifi_cook_black.toInt())
                    binding5.text.setText(R.string.dorvitec_cook_app_save_to_custom)
                    binding5.icon.setImageTintList(DeviceModelCache.tabColor(2))
                    val root5 = binding5.root
                    // binding5.rootView becomes the layout that the handler passes to
                    // ActionLambda.
                    root5.setOnClick(null, SaveCustomPresetClickHandler(this, binding5.rootView))
                    rootLayout.addView(root5, layoutParams)
                }

                6 -> {
                    val binding6 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding6.icon.setImageResource(R.drawable.dorvitec_cook_ic_note.toInt())
                    binding6.text.setText(R.string.dorvitec_cook_note_add)
                    binding6.icon.setImageTintList(DeviceModelCache.tabColor(2))
                    val root6 = binding6.root
                    root6.setOnClick(null, HistoryCardClickHandler(this, 1))
                    rootLayout.addView(root6, layoutParams)
                }

                7 -> {
                    val binding7 = LeftIconAndTextBinding.inflate(
                        this.requireActivity().layoutInflater,
                        null,
                        false
                    )
                    binding7.icon.setImageResource(R.drawable.dorvitec_cook_ic_web.toInt())
                    binding7.text.setText(R.string.cook_settings)
                    binding7.icon.setImageTintList(DeviceModelCache.tabColor(2))
                    val root7 = binding7.root
                    // This row's click goes to SwitchingLambda 25 with the fragment and the row
                    // view, not to one of the handlers above.
                    val lambda = SwitchingLambda(25, this, root7)
                    root7.setOnClick(null,
                        lambda
                    )
                    rootLayout.addView(root7, layoutParams)
                }
            }
        }
        // The observer is attached to the parent fragment's lifecycle, not this one's; with no
        // parent none is registered.
        val lifecycle2 = parentFragment?.lifecycle
        if (lifecycle2 != null) {
            val pauseListener = FragmentPauseObserver(this, 1)
            lifecycle2.addObserver(pauseListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class teardown; once the delete branch has turned the flag off,
        // pendingCallback outlives this view.
        if (clearCallbackOnDestroy) {
            SelteRexActionsFragment.Companion.pendingCallback = null
        }
    }
}
