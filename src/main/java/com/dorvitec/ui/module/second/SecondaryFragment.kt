/*
 * Shows a paged recipe list for one category, using the id, title and type taken from the
 * arguments. onPageSaveState configures the activity-scoped RecipePageLoader with the preRelease
 * flag, the category id as keyword and the type, and then binds it to a PageController. Favorite
 * changes arrive through H5ConfigProviders.notifier. In a type 3 list an unfavorited recipe is
 * removed; in other types only its icon is refreshed.
 */
package com.dorvitec.ui.module.second

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSearchResultBinding
import app.cooking.RecipePageLoader
import app.zenvelio.CrossActivityNotifiable
import app.viewmodel.keyedState
import appdata.H5ConfigProviders
import app.image2.CommonUtils
import paging.PageController
import app.adapter.BindRcvAdapter
import app.home.adapter.SimpleRecipeAdapter
import app.core.CacheTableRepository
import views.ViewUtils

class SecondaryFragment : BaseBindingFragment<FragmentSearchResultBinding>(),
    CrossActivityNotifiable {

    companion object {}

    lateinit var viewModel: RecipePageLoader
    lateinit var pageFragmentMgr: PageController
    //菜谱分类id
    private val categoryId by keyedState("", "DORVITEC_PARAMS_1")
    //菜谱分类title
    private val categoryTitle by keyedState("", "DORVITEC_PARAMS_2")
    //菜谱分类type
    private val type by keyedState(0, "DORVITEC_PARAMS_3")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        H5ConfigProviders.notifier.registerOwner(this)
    }

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(CommonUtils.getHostActivity(this))
            .get(RecipePageLoader::class.java)
        // The flag is read straight from the arguments and is false when there are no arguments or
        // no such key.
        viewModel.preRelease = arguments?.getBoolean("isPreRelease") ?: false
        // The category id stands in as the loader's keyword.
        viewModel.keyword = categoryId
        viewModel.type = type
        pageFragmentMgr = PageController(
            binding.rootView,
            viewModel,
            SimpleRecipeAdapter(type == 3, "collection"),
            false
        )
        pageFragmentMgr.attach(this)

        CacheTableRepository.configureRecycler(binding.rootView.recyclerView)
        pageFragmentMgr.refreshCallback = { viewModel.requestPage(true) }
        pageFragmentMgr.loadMoreAction = { viewModel.requestPage(false) }

        setTitleText(categoryTitle)
    }

    /**
     * Six placeholder rows are shown with the progress bar while page one is requested again.
     * diffBlocked is set before setItems.
     */
    override fun onPageDetach() {
        // 先填充 6 个占位条目，再重新请求第一页
        var array = arrayListOf<ApiRecipesBean>()
        for (i in 0 until 6) {
            array.add(ApiRecipesBean.Empty)
        }
        ViewUtils.showProgress(binding.progressBar)
        pageFragmentMgr.adapter.diffBlocked = true
        pageFragmentMgr.adapter.setItems(array, true)
        viewModel.requestPage(true)
    }

    override fun onCrossActivityNotify(
        notifyType: Int,
        items: ArrayList<*>?
    ) {
        (items as ArrayList<Pair<*, *>>?)?.forEach {
            for (i in 0 until pageFragmentMgr.adapter.items.size) {
                val item = pageFragmentMgr.adapter.items[i] as ApiRecipesBean
                if (item.recipeId == it.first) {
                    item.favorite = it.second as Boolean
                    // 类型 3 的列表中取消收藏即移除该条目
                    if (type == 3 && !(it.second as Boolean)) {
                        BindRcvAdapter.removeItem(pageFragmentMgr.adapter, i)
                    } else {
                        pageFragmentMgr.adapter.notifyItemChanged(i, "favouriteIcon")
                    }
                    // break also stops the scan right after a removal, so the loop never keeps
                    // using indices that have shifted.
                    break
                }
            }
        }
    }


}
