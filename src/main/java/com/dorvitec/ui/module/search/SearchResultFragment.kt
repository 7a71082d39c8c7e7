/*
 * Shows paged recipe results for one keyword. start only packs the keyword and a flag into an
 * argument bundle and builds an intent for FragmentContainerActivity naming this class; the
 * caller's block decides what to do with that intent. onPageSaveState takes the activity-scoped
 * Callback view model and binds it to a PageController, and onPageReady sets the keyword and
 * requests the first page. Because the fragment is registered with H5ConfigProviders.notifier, it
 * also receives favorite changes and patches the matching rows.
 */
package com.dorvitec.ui.module.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSearchResultBinding
import app.zenvelio.CrossActivityNotifiable
import app.viewmodel.keyedDefault
import appdata.H5ConfigProviders
import app.image2.CommonUtils
import paging.PageController
import app.home.adapter.SimpleRecipeAdapter
import app.core.CacheTableRepository
import search.Callback

class SearchResultFragment : BaseBindingFragment<FragmentSearchResultBinding>(),
    CrossActivityNotifiable {

    /** The page's frame views (its toolbar). */
    private val titleBar get() = pageViews

    companion object {
        /**
         * The bundle keys must match the ones read by keyedDefault below, and the bundle travels
         * under "KEY_FRAGMENT_ARGUMENTS". Nothing is started here; only intentBlock receives the
         * intent.
         */
        inline fun start(
            context: Context,
            searchWords: String,
            isSearchHistory: Boolean,
            intentBlock: (Intent) -> Unit
        ) {
            val bundle = Bundle()
            bundle.putString("DORVITEC_PARAMS_1", searchWords)
            bundle.putBoolean("DORVITEC_PARAMS_2", isSearchHistory)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", SearchResultFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            intentBlock(intent)
        }
    }

    /**
     * The keyword is read from the arguments and defaults to "" when it is missing.
     */
    val searchWords by keyedDefault("", "DORVITEC_PARAMS_1")

    private val is_searchhistory by keyedDefault(false, "DORVITEC_PARAMS_2")
    private lateinit var searchViewModel: Callback
    private lateinit var pageFragmentMgr: PageController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        H5ConfigProviders.notifier.registerOwner(this)
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        searchViewModel = ViewModelProvider(CommonUtils.getHostActivity(this))
            .get(Callback::class.java)
        titleBar.toolbar?.setTitleCentered(false)
        // Every new resultData value scrolls the list back to position 0, so a new query does not
        // keep the old scroll offset.
        searchViewModel.resultData.observe(viewLifecycleOwner) {
            binding.rootView.recyclerView.scrollToPosition(0)
        }

        setTitleText(searchWords)


        pageFragmentMgr = PageController(
            binding.rootView,
            searchViewModel,
            SimpleRecipeAdapter(false, "search"),
            true
        )
        pageFragmentMgr.attach(this)

        CacheTableRepository.configureRecycler(binding.rootView.recyclerView)
        // A pull-to-refresh requests page one (true); a load-more requests the next page (false).
        pageFragmentMgr.refreshCallback = { searchViewModel.requestPage(true) }
        pageFragmentMgr.loadMoreAction = { searchViewModel.requestPage(false) }
    }

    override fun onPageReady() {
        // An empty keyword sends no request and leaves the list empty. The keyword is set before
        // the request so that the request uses it.
        if (searchWords.length > 0) {
            searchViewModel.keyword = searchWords
            searchViewModel.requestPage(true)
        }
    }

    override fun onCrossActivityNotify(
        notifyType: Int,
        items: ArrayList<*>?
    ) {
        (items as ArrayList<Pair<*, *>>?)?.forEach {
            for (i in 0 until pageFragmentMgr.adapter.items.size) {
                // Every adapter item is cast to ApiRecipesBean, so any other item type would throw
                // here.
                val item = pageFragmentMgr.adapter.items[i] as ApiRecipesBean
                if (item.recipeId == it.first) {
                    item.favorite = it.second as Boolean
                    pageFragmentMgr.adapter.notifyItemChanged(i, "favouriteIcon")
                    break
                }
            }
        }
    }
}
