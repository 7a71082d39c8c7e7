/*
 * Shows a paged article list titled from the DORVITEC_PARAMS_1 argument, backed by the
 * activity-scoped ArticleViewModel and a PageController. Refresh requests page one and load-more
 * requests the next page. onPageDetach replaces the rows with six ApiArticleBean.Empty
 * placeholders, shows the progress bar and requests the first page again.
 */
package com.dorvitec.ui.module.second

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentSearchResultBinding
import app.home.adapter.ArticleAdapter
import cooking.ArticleViewModel
import app.viewmodel.keyedState
import app.image2.CommonUtils
import paging.PageController
import app.core.CacheTableRepository
import views.ViewUtils

class SecondaryArticleFragment :
    BaseBindingFragment<FragmentSearchResultBinding>() {

    companion object {}


    lateinit var viewModel: ArticleViewModel
    /**
     * The title comes from the arguments and defaults to "".
     */
    private val title by keyedState("", "DORVITEC_PARAMS_1")
    lateinit var pageFragmentMgr: PageController

    override fun isFullPage(): Boolean {
        return true
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(CommonUtils.getHostActivity(this))
            .get(ArticleViewModel::class.java)

        pageFragmentMgr = PageController(
            binding.rootView,
            viewModel,
            ArticleAdapter(false),
            false
        )
        pageFragmentMgr.attach(this)

        CacheTableRepository.configureRecycler(binding.rootView.recyclerView)
        pageFragmentMgr.refreshCallback = { viewModel.requestPage(true) }
        pageFragmentMgr.loadMoreAction = { viewModel.requestPage(false) }

        setTitleText(title)
    }

    override fun onPageDetach() {
        // 先填充 6 个占位条目，再重新请求第一页
        var array = arrayListOf<ApiArticleBean>()
        for (i in 0 until 6) {
            array.add(ApiArticleBean.Empty)
        }
        ViewUtils.showProgress(binding.progressBar)
        // diffBlocked is set before setItems, so the flag is already in effect when the six
        // placeholder rows are applied.
        pageFragmentMgr.adapter.diffBlocked = true
        pageFragmentMgr.adapter.setItems(array, true)
        viewModel.requestPage(true)
    }
}
