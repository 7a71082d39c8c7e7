/*
 * Shows a full-screen scrolling list of string titles taken from the fragment arguments, marks
 * each title equal to the checked title, and can append a footer block pinned to the bottom.
 * createContentView builds the NestedScrollView and the vertical root once, and onPageReady then
 * fills root, so onPageReady must run after the view exists. Each row's click goes to a
 * SwitchingLambda carrying that row's title. The footer's link and icon share one
 * ActionDispatcher. The companion's pendingCallback and savedCallback are static, so every
 * instance shares them, and they are handed back and forth across state saving and view
 * destruction.
 */
package app.ui.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.widget.NestedScrollView
import app.mqtt.ActionDispatcher
import app.ui.callbacks.SwitchingLambda
import app.ui2.TaskRunnable
import app.ui.ColorResolver
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetailsServingsItemBinding
import com.dorvitec.dorvitec.databinding.UnableToFindMyRegionBinding
import ui.dialog.BaseFragment
import views.dp
import views.setOnClick

/**
 * Full-page list for flow item selection
 */
class FlowItemListFragment : BaseFragment() {

    var showUnableToFind = false

    // 页面根容器
    lateinit var root: LinearLayout

    // 滚动容器
    var scrollView: NestedScrollView? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        scrollView = NestedScrollView(inflater.context)
        // Fill-viewport stretches root to at least the visible height, which lets the weighted
        // Space below push the footer down when the list is short.
        scrollView!!.isFillViewport = true

        root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        scrollView!!.addView(
            root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return scrollView!!
    }

    override fun onPageReady() {
        // A missing bundle or key leaves the title empty, and a null checked title means no row is
        // marked.
        val crimeId = arguments?.getString("DORVITEC_PARAMS_2") ?: ""
        val checkedTitle = arguments?.getString("DORVITEC_PARAMS_3")
        showUnableToFind = arguments?.getBoolean("DORVITEC_PARAMS_4", false) ?: false
        setTitleText(crimeId)

        arguments
            ?.getStringArray("DORVITEC_PARAMS_1")
            ?.forEach { title ->
                val isChecked = title == checkedTitle

                val binding = HolderRecipeDetailsServingsItemBinding.inflate(requireActivity().getLayoutInflater(), null, false)
                binding.iconView.setVisibility(if (isChecked) View.VISIBLE else View.GONE)

                // 每一行 item 的 UI
                val item = binding.root
                if (isChecked) {
                    // Only marked rows carry this key as their view tag.
                    item.setTag(INIT_CURRENT_FLOW_ITEM_KEY)
                }

                // 文字颜色
                val textColor = ColorResolver.resolveColor(this, R.color.black)

                binding.servingsText.setTextColor(textColor)
                binding.servingsText.text = title

                item.setOnClick(null, SwitchingLambda(11, this, title))

                root!!.addView(
                    item,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(55))
                )
            }

        if (showUnableToFind) {
            val space = Space(requireContext())
            // Height 0 with weight 1 takes whatever height the rows leave over, so the footer sits
            // at the screen bottom; when the rows overflow, this space shrinks to nothing and the
            // fixed 24 dp gap below still separates them.
            val lp = LinearLayout.LayoutParams(1, 0)
            lp.weight = 1f
            root.addView(space, lp)

            val space1 = Space(requireContext())
            val lp1 = LinearLayout.LayoutParams(1, dp(24))
            root.addView(space1, lp1)

            val unableToFindBinding = UnableToFindMyRegionBinding.inflate(requireActivity().getLayoutInflater())

            // One dispatcher instance serves both the link and the icon, so a tap on either
            // triggers the same action.
            val callback = ActionDispatcher(this, 27)

            val link = unableToFindBinding.link
            link.setOnClick(null, callback)
            val icon = unableToFindBinding.icon
            icon.setOnClick(null, callback)

            val unableToFindLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            unableToFindLp.bottomMargin = dp(30)
            root.addView(unableToFindBinding.root, unableToFindLp)
        }

        // Posted after all rows and the footer are added, so the task runs 350 ms later against
        // the filled layout.
        root.postDelayed(TaskRunnable(this, 6), 350)
    }

    override fun hasLoadingView(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // Takes back a callback parked by onSaveInstanceState when onDestroyView has cleared
        // pendingCallback, then empties the parking slot so the callback is restored only once.
        pendingCallback = pendingCallback ?: savedCallback
        savedCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingCallback = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Parks the callback in savedCallback so that the clear in onDestroyView does not lose it.
        savedCallback = pendingCallback
    }

    override fun isFullPage(): Boolean
        // 占满全屏
        = true

    companion object {
        // Receives the chosen item; kept aside while the instance state is saved
        @JvmField
        var pendingCallback: ((String) -> Unit?)? = null
        @JvmField
        var savedCallback: ((String) -> Unit?)? = null
    }

    val INIT_CURRENT_FLOW_ITEM_KEY = "init_current_flow_item"

    var selectedIndex = Int.MIN_VALUE
}
