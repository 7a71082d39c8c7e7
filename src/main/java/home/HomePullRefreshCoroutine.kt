/*
 * Handles pull-to-refresh on the home fragment: logs the pull and starts a home info reload in the
 * view model's scope, then returns without waiting for it.
 */
package home

import androidx.lifecycle.viewModelScope
import com.dorvitec.ui.module.home.HomeFragment
import kotlinx.coroutines.launch
import logging.Logger

class HomePullRefreshCoroutine(val fragment: HomeFragment) {
    suspend operator fun invoke() {
        val context = fragment
        Logger.log(4, "getHomeInfo when pull", context.homeViewModel.tag, null)
        val viewModel = context.homeViewModel
        viewModel.viewModelScope.launch { HomeInfoLoadCoroutine(viewModel)() }
    }
}
