/*
 * Checks that search keywords become history chips, newest first, and survive closing and
 * reopening the search page. It also checks that the clear icon removes them from both the screen
 * and the LitePal table. openSearch starts the page as a host activity would, through startHolder
 * and the intent it records. search submits a keyword with the IME search action and checks that
 * the result page was started for a result. It then answers with RESULT_CANCELED, so control
 * returns to the history page.
 */
package com.dorvitec.ui.module.search

import android.app.Activity
import android.view.inputmethod.EditorInfo
import com.dorvitec.AppHost
import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** The search page, as the home page's search bar opens it. */
    private fun openSearch(): Pair<FragmentContainerActivity, SearchHistoryFragment> {
        // A bare host activity only serves to record the intent that startHolder starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentContainerActivity.startHolder(host, SearchHistoryFragment::class.java)
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        lateinit var page: SearchHistoryFragment
        AppHost.waitFor("search page") {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchHistoryFragment>().firstOrNull()?.takeIf { it.view != null }?.also { page = it } != null
        }
        return activity to page
    }

    /**
     * Chips are read as the visible texts inside historyLayout, in layout order.
     */
    private fun chips(page: SearchHistoryFragment) = AppHost.visibleTexts(page.binding.historyLayout)

    /** Searches [keyword] from the search box, then comes back from the result page. */
    private fun search(activity: FragmentContainerActivity, page: SearchHistoryFragment, keyword: String) {
        page.binding.searchEdit.setText(keyword)
        page.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The result page must have been started for a result. receiveResult with RESULT_CANCELED
        // and no data acts as the user going back.
        val results = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchResultFragment::class.java, results.intent.getSerializableExtra("KEY_FRAGMENT_CLS_NAME"))
        shadowOf(activity).receiveResult(results.intent, Activity.RESULT_CANCELED, null)
    }

    @Test
    fun searchesAreKeptShownAfterReopeningAndCleared() {
        val (first, page) = openSearch()
        // backIcon is the clear control: hidden while history is empty, shown once there is any.
        AppHost.waitFor("no history and no clear icon") { chips(page).isEmpty() && !page.binding.backIcon.isShown }
        search(first, page, "salm")
        AppHost.waitFor("the first search as a chip") { chips(page) == listOf("salm") }
        search(first, page, "beef")
        // newest first
        AppHost.waitFor("both searches as chips") { chips(page) == listOf("beef", "salm") }
        // Once the first activity is finished, the reopened page's chips must come from what was
        // stored.
        first.finish()
        // reopened, the page shows what was kept
        val (second, again) = openSearch()
        AppHost.waitFor("both searches after reopening") { chips(again) == listOf("beef", "salm") && again.binding.backIcon.isShown }
        again.binding.backIcon.performClick()
        AppHost.waitFor("history cleared") { chips(again).isEmpty() && !again.binding.backIcon.isShown }
        // Checks storage as well as the screen: no SearchHistoryTable rows remain.
        assertEquals(0, LitePal.findAll(SearchHistoryTable::class.java).size)
        second.finish()
    }
}
