package home

/**
 * Loads the home page: on the first load the cached groups (or placeholders) go out first, then
 * the server's groups replace them.
 */
class HomeInfoLoadCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        if (HomeViewModel.firstLoad) {
            HomeViewModel.firstLoad = false
            viewModel.loadCacheData()
        }
        viewModel.loadHomeList()
    }
}
