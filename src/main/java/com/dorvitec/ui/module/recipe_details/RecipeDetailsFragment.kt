/*
 * Builds the recipe details screen in two steps. First, onPageSaveState picks a status-bar text
 * style from a stored theme flag and gets a RecipeDetailsViewModel from the host activity. It then
 * fills the list with two placeholder rows. Next, onPageReady observes the view model's data,
 * error and servings streams and starts loading the recipe on the IO dispatcher when the id is not
 * blank. onPageReady reads the lateinit viewModel and adapter, so it depends on onPageSaveState
 * having run first. selectedRecipeId lives on the companion, so all instances share it, and it is
 * cleared whenever a view is destroyed.
 */
package com.dorvitec.ui.module.recipe_details

import app.time.trackScreen
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core2.StatusBarTextStyle
import app.deeplink.DeeplinkHandler
import app.image2.CommonUtils
import app.mqtt.WindowInsetsHandler
import androidx.activity.OnBackPressedCallback
import rentavan.BackPressHandler
import app.recipe.LoadRecipeDetailsLambda
import app.recipe.RecipeDetailsAdapter
import app.recipe.RecipeDetailsCallback
import app.recipe.RecipeDetailsSetupCoroutine
import app.recipe.RecipeDetailsViewModel
import app.recipe.RecipeTabsIdleHandler
import app.recipe.types.RecipeViewTypes.HeaderPlaceHolder
import app.recipe.types.RecipeViewTypes.MarkupEmptyItem
import app.ui.callbacks.ViewOffsetAnimator
import app.viewmodel.keyedState
import app.recipe.RecipeNavigator
import app.viewmodel.lazyUnsafe
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.module.android.usertracker.IScreenInterrupt
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentRecipeDetailsBinding
import com.dorvitec.ui.module.devices.DevicesH5RealFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Recipe details screen. The recipe id and source come from arguments DORVITEC_PARAMS_1 and
 * DORVITEC_PARAMS_2; both fall back to "" when absent.
 */
class RecipeDetailsFragment : BaseBindingFragment<FragmentRecipeDetailsBinding>(), IScreenInterrupt {
    /**
     * Assigned in onPageSaveState. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: RecipeDetailsViewModel
    lateinit var adapter: RecipeDetailsAdapter
    /**
     * The last style passed to DeeplinkHandler. It stays null until the first setTextStyle call
     * and lets repeated calls with the same style be skipped.
     */
    private var textStyle: StatusBarTextStyle? = null
    var devicesFragment: DevicesH5RealFragment? = null

    var mode: Int = 0

    var pendingCount: Int? = null

    /**
     * Falls back to "" when the argument is missing. onPageReady then skips loading, because the
     * id is blank.
     */
    val recipeId: String by keyedState("", "DORVITEC_PARAMS_1")
    val from: String by keyedState("", "DORVITEC_PARAMS_2")

    override fun getBackPressedCallback(): OnBackPressedCallback? =
        BackPressHandler(this, 8)

    /**
     * Computed once, on first access, so the theme is read a single time per fragment. It needs an
     * attached context, because requireContext throws otherwise. The flag defaults to false,
     * meaning light, when it has not been stored.
     */
    val isDarkMode: Boolean by lazyUnsafe {
        val mSharedPreferences = requireContext().getSharedPreferences("TyTheme", 0)
        mSharedPreferences.getBoolean("cur_theme_dark", false)
    }

    companion object {
        /**
         * Because it is on the companion, every instance of this fragment shares this one value,
         * and onDestroyView resets it to null.
         */
        var selectedRecipeId: String? = null

        /** Opens this page for a recipe id. */
        val navigator = RecipeNavigator()

        val recipeNavigator: RecipeNavigator get() = navigator
    }

    /**
     * For example, calling with TEXT_DARK twice applies it only once. The second call sees it
     * equals textStyle and returns early.
     */
    fun setTextStyle(newStyle: StatusBarTextStyle?) {
        if (newStyle == textStyle) return
        this.textStyle = newStyle
        DeeplinkHandler.applyTextStyle(
            requireActivity(),
            textStyle,
            null,
            WindowInsetsHandler(this, 2)
        )
    }

    override fun canGoBack(): Boolean = false

    override fun shouldShowBackButton(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base cleanup, so the shared selection is dropped once this view is gone.
        selectedRecipeId = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen with its recipe id on every resume, so returning to the page counts
        // again.
        trackScreen(
            RecipeDetailsFragment::class.java,
            true,
            "recipe_id" to recipeId
        )
    }

    override fun isFullPage(): Boolean = false

    override fun hasLoadingView(): Boolean = false

    override fun onPageSaveState(savedInstanceState: Bundle?) {

        // Dark mode gets white status-bar text. Light mode gets dark text.
        val li = if (!isDarkMode) StatusBarTextStyle.TEXT_DARK else StatusBarTextStyle.TEXT_WHITE
        setTextStyle(li)

        // Asking the activity's ViewModelProvider returns the activity's own instance, so the view
        // model outlives this fragment's view and is shared with anything else using that
        // activity.
        val vm =
            ViewModelProvider(CommonUtils.getHostActivity(this@RecipeDetailsFragment)).get(RecipeDetailsViewModel::class.java)
        this.viewModel = vm
        binding.apply {
            RecipeDetailsAdapter(vm, this@RecipeDetailsFragment, recipeList, recipeId).apply {
                this@RecipeDetailsFragment.adapter = this
                val rv = rcv
                rv.adapter = this
                val manager = LinearLayoutManager(fragment.requireContext())
                layoutManager = manager
                rv.layoutManager = manager
                // With no item animator, replacing the placeholder rows with loaded content does
                // not run change animations.
                rv.itemAnimator = null
                // With clipToPadding off, rows can scroll under the list's padding instead of
                // being cut off at it.
                rv.clipToPadding = false
                // The starting list is a header placeholder followed by an empty markup row. These
                // keep the layout in place until real data replaces them.
                val list = ArrayList<ViewTypeBean>()
                list.add(HeaderPlaceHolder)
                list.add(MarkupEmptyItem)
                // Placeholder items are shown until the recipe details are loaded
                showingPlaceholder = true
                setItems(list, true)
            }
        }
        // Only valid after the adapter has been assigned in the block above.
        adapter.positionTracker.sectionCallback = ViewOffsetAnimator(this, 1)
        // Queued on the current thread's message queue, so it runs only once that queue has no
        // pending messages, which is after the list's first layout work.
        Looper.myQueue().addIdleHandler(RecipeTabsIdleHandler(this))
    }

    override fun onPageReady() {
        // All three observers are tied to viewLifecycleOwner. They stop when the view is
        // destroyed, and observers from an earlier view are not stacked on recreation.
        viewModel.getApiBeanData().observe(viewLifecycleOwner, Observer(RecipeDetailsCallback(this, 2)))
        viewModel.errorData.value.observe(viewLifecycleOwner, Observer(RecipeDetailsCallback(this, 3)))
        viewModel.servingsData.value.observe(viewLifecycleOwner, Observer(RecipeDetailsCallback(this, 4)))
        lifecycleScope.launch { RecipeDetailsSetupCoroutine.run(this@RecipeDetailsFragment) }
        val vm: RecipeDetailsViewModel = viewModel
        val id = recipeId
        // A blank id, such as the "" default, starts no load at all.
        if (id.isNotBlank()) {
            // Launched in the view model's scope rather than the fragment's, so the load keeps
            // running if the view is destroyed. It is cancelled only when the activity-scoped view
            // model is cleared.
            vm.viewModelScope.launch(
                Dispatchers.IO,
                CoroutineStart.DEFAULT
            ) { LoadRecipeDetailsLambda(vm, id)(this) }
        }
        binding.apply {
            favoriteIcon.onFavoriteListener = RecipeDetailsCallback(this@RecipeDetailsFragment, 5)
        }
    }
}
