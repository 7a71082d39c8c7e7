/*
 * Lists the user's favorite recipes as one of the "mine" pages. It supplies the base page with its
 * adapter, its favorites view model (scoped to the host activity), and its title and empty text,
 * and it hooks itself into the MineViewModel. onCreate registers the fragment with
 * H5ConfigProviders.notifier, so cross-activity notifications arrive in onCrossActivityNotify. For
 * type 1, that method removes unfavorited recipes from the adapter in place. If the list ends up
 * empty while the fragment is resumed, it shows the empty hint.
 */
package com.dorvitec.ui.module.mine_favorites

import app.adapter.BindDiffAdapter
import views.setOnClick
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import appdata.H5ConfigProviders
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentMinePageBinding
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import app.image2.CommonUtils
import app.zenvelio.CrossActivityNotifiable
import favorites.FavoritesClickListener
import favorites.FavoritesViewModel
import logging.Logger
import minepage.MineViewModel
import app.mine.PageEvent
import paging.PagingViewModel
import app.navigation.RecipeNavigator
import app.home.adapter.SimpleRecipeAdapter
import registry.PageRegistry
import views.ViewUtils

class MineFavoritesFragment : AbstractMinePageFragment<ApiRecipesBean>(), CrossActivityNotifiable {
    /**
     * The adapter is switched off with enabled set to false right after it is built, before the
     * base page gets it.
     */
    override fun createAdapter(): BindDiffAdapter =
        SimpleRecipeAdapter(true, "favorites").apply { enabled = false }

    override fun createViewModel(): PagingViewModel =
        ViewModelProvider(CommonUtils.getHostActivity(this)).get(FavoritesViewModel::class.java)

    override fun getEmptyTextRes() = R.string.my_favorites_content

    override fun getTitleRes() = R.string.my_favorites

    override fun configurePageManager(pageRecyclerOnlyManager: MineViewModel) {
        // Hands this page to attachRecipes and records its key, the simple class name, in
        // PageRegistry.
        pageRecyclerOnlyManager.attachRecipes(this)
        PageRegistry.register(pageKey())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        H5ConfigProviders.notifier.registerOwner(this)
    }

    override fun onCrossActivityNotify(
        notifyType: Int,
        items: ArrayList<*>?
    ) {
        // Only type 1 edits the list, and only while the main view model's current page event
        // names this class.
        if (notifyType == 1) {
            if ((mainViewModel.pageEvent.value as PageEvent?)
                    ?.currentClass == MineFavoritesFragment::class.java
            ) {
                Logger.log(6, "MineFavoritesFragment: update these", null, null)
                val changes = ArrayList<ApiRecipesBean>()
                // collect the recipes whose favorite flag was cleared
                @Suppress("UNCHECKED_CAST")
                (items as ArrayList<Pair<String, Boolean>>?)?.forEach { (itemId, hasFavorite) ->
                    if (!hasFavorite) getPageAdapter().items.find { (it as ApiRecipesBean).recipeId == itemId }
                        ?.let { changes.add(it as ApiRecipesBean) }
                }
                // Each position is looked up with indexOf just before its removal, because earlier
                // removals shift later rows; for example, after removing row 2, the item that was
                // at 5 is found at 4.
                getPageAdapter().let {
                    val updateMode = it.items.size
                    val updateType = changes.size
                    changes.forEach { data ->
                        val index = it.items.indexOf(data)
                        if (index >= 0) {
                            it.items.size
                            it.items.removeAt(index)
                            it.notifyItemRemoved(index)
                        }
                    }
                    // Runs after every type 1 pass on the current page, even when no row was
                    // removed.
                    it.notifyObservers(RecipeNavigator(26))
                }
            }
        }
        // Runs for any notify type; the hint appears only when the fragment is resumed and the
        // adapter holds no items.
        if (isResumed && getPageAdapter().items.size == 0) showEmptyHint("MineFavoritesFragment")
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        // After the base setup, the layout's button gets FavoritesClickListener.hintClick as its
        // click handler.
        super.onPageSaveState(savedInstanceState)
        (bindingImpl.getBinding<FragmentMinePageBinding>().button).setOnClick(null,
            FavoritesClickListener.hintClick
        )
    }

    /** This page's key in PageRegistry. */
    fun pageKey(): String = javaClass.simpleName
}
