package com.dorvitec.ui.module.recipe_details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import app.api.data.ServerApi
import app.api.data.fetchRecipeDetails
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6stepBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.openPage
import com.dorvitec.ui.module.search.SearchHistoryFragment
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecipeDetailsTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** Lets the main looper's clock run until [check] holds, up to about 15 s. */
    private fun <T> waitFor(what: String, check: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not shown: $what")
    }

    private fun open(intent: Intent): FragmentContainerActivity =
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()

    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun searchFindsARecipeWhosePageShowsTheServersSteps() {
        // a recipe of a model the app doesn't know yet shows as unavailable and doesn't open
        AppHost.waitForStart()
        // as the home page's search bar opens the search page
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FragmentContainerActivity.startHolder(host, SearchHistoryFragment::class.java)
        val searchActivity = open(shadowOf(host).nextStartedActivity)
        val search = waitFor("search page") {
            searchActivity.supportFragmentManager.fragments.filterIsInstance<SearchHistoryFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        search.binding.searchEdit.setText("beef")
        search.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = open(shadowOf(searchActivity).nextStartedActivity)
        // the result opens the recipe's page, which shows its title and steps from the server; a tap
        // while the list still rebinds or too soon after the last one does nothing: tap again
        val details = open(waitFor("Roast beef's page") {
            textView(results.window.decorView, "Roast beef")?.performClick()
            shadowOf(results).nextStartedActivity
        })
        waitFor("the recipe's title and steps") {
            val texts = AppHost.visibleTexts(details.window.decorView)
            texts.takeIf { "Roast beef" in it && "Rub the beef with salt and pepper." in it && "Roast" in it }
        }
    }

    @Test
    fun aStepsHeaderShowsItsNumberOutOfTheStepCount() {
        AppHost.waitForStart()
        // Roast beef's steps as the server has them
        val steps = runBlocking { ServerApi.fetchRecipeDetails("2") }.steps!!
        val (details, _) = openPage<RecipeDetailsFragment>(bundleOf("DORVITEC_PARAMS_1" to "2"))
        val firstStep = waitFor("the first step") { textView(details.window.decorView, steps[0].stepName!!) }
        val header = HolderRecipeDetails6stepBinding.bind(firstStep.parent as View).subtitleText
        assertEquals("${details.getString(R.string.query_hint_recipe_detail_0)} 1 / ${steps.size}", header.text.toString())
    }

    @Test
    fun ingredientAmountsWithoutTheFixedFlagOrAPlainFractionShowAsGiven() {
        AppHost.waitForStart()
        // Crispy chicken wings: "12 pcs" of chicken wings comes without qualityFixed, and the
        // baking powder is "1/2 - 1" tsp
        val (details, _) = openPage<RecipeDetailsFragment>(bundleOf("DORVITEC_PARAMS_1" to "1"))
        waitFor("the chicken wings' amount") { textView(details.window.decorView, "12 pcs") }
        waitFor("the baking powder's amount") { textView(details.window.decorView, "1/2 - 1 tsp") }
    }
}
