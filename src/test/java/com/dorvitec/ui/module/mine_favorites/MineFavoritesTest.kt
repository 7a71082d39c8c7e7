/*
 * Follows one recipe through the favourites. A signed-in user opens the recipe details page for id
 * "3", taps its heart until it reads liked, and that screen is then torn down. The main screen is
 * then opened and switched to the mine tab, whose favourites child page must list Salmon fillet.
 * Tapping the first shown heart on that page must remove the row. Each page is built in a
 * FragmentContainerActivity from the intent that CookingLauncher hands to its callback.
 */
package com.dorvitec.ui.module.mine_favorites

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.api.data.ServerApi
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.view.FavoritesImageView
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MineFavoritesTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * Gives the first child fragment of the given class, or null before one is attached.
     */
    private fun <T : Fragment> Fragment.child(cls: Class<T>): T? =
        childFragmentManager.fragments.filterIsInstance(cls).firstOrNull()

    /** A page in its own activity, as the app's launcher calls start it. */
    private fun open(cls: Class<*>, args: Bundle): ActivityController<FragmentContainerActivity> {
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), cls, args) { intent = it }
        // setup() takes the activity through create, start and resume; the controller is returned
        // so the caller can later pause, stop and destroy it.
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup()
    }

    /**
     * Searches depth-first for the first shown FavoritesImageView in child order; it is null when
     * none is shown, and the !! at the tap then fails the test.
     */
    private fun heart(view: View): FavoritesImageView? = when {
        view is FavoritesImageView && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { heart(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun recipeFavouritedOnItsPageIsListedOnTheFavouritesPageUntilUnfavourited() {
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Ann", "ann@example.com", "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail("ann@example.com", "secret1"), true)
        }
        // the heart on Salmon fillet's page
        val recipe = open(RecipeDetailsFragment::class.java, Bundle().apply { putString("DORVITEC_PARAMS_1", "3") })
        lateinit var details: RecipeDetailsFragment
        AppHost.waitFor("recipe page") {
            // The page is taken only once its heart carries favoriteId "3", the id passed in the
            // arguments.
            recipe.get().supportFragmentManager.fragments.filterIsInstance<RecipeDetailsFragment>().firstOrNull()
                ?.takeIf { it.view != null && it.binding.favoriteIcon.favoriteId == "3" }?.also { details = it } != null
        }
        details.binding.favoriteIcon.performClick()
        AppHost.waitFor("the recipe favourited") { details.binding.favoriteIcon.liked }
        // Taking the recipe screen through pause, stop and destroy leaves only the main screen
        // running for the rest of the test.
        recipe.pause().stop().destroy()
        // the mine tab opens on its favourites page
        val main = open(MainFragment::class.java, Bundle()).get()
        lateinit var mainPage: MainFragment
        AppHost.waitFor("home page") {
            main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()?.also { mainPage = it } != null
        }
        // Index 2 is the mine tab, and false switches the page without a smooth scroll.
        mainPage.binding.viewPager.setCurrentItem(2, false)
        lateinit var mine: MineFragment
        // MineFragment is looked for among MainFragment's children, and the favourites page among
        // MineFragment's children.
        AppHost.waitFor("mine tab") { mainPage.child(MineFragment::class.java)?.also { mine = it }?.view != null }
        lateinit var favourites: View
        // favourites is assigned inside the wait, and because && short-circuits, it is set before
        // the text check reads it on the same poll.
        AppHost.waitFor("Salmon fillet on the favourites page") {
            mine.child(MineFavoritesFragment::class.java)?.view?.also { favourites = it } != null &&
                "Salmon fillet" in AppHost.visibleTexts(favourites)
        }
        // unfavourited from its row, it goes
        heart(favourites)!!.performClick()
        AppHost.waitFor("Salmon fillet gone from the favourites page") { "Salmon fillet" !in AppHost.visibleTexts(favourites) }
    }
}
