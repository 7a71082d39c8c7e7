/*
 * Checks the home page's group titles. The main fragment is started in a container activity built
 * from the intent that CookingLauncher hands to its callback. Tapping a title then opens a new
 * container activity whose visible texts must show that group's items. The Tips group lists two
 * articles, and the Quick dinners collection lists its own recipes but not Roast beef.
 */
package com.dorvitec.ui.module.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cooking.CookingLauncher
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class HomeGroupsTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * Searches depth-first for a shown TextView whose text is exactly text; the first match in
     * child order wins, and null means none is shown yet.
     */
    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the home page's group title [title] and gives the page it opens. */
    private fun openGroup(home: FragmentContainerActivity, title: String): FragmentContainerActivity {
        var next: android.content.Intent? = null
        // a tap too soon after the last one (the app's click interval) does nothing: tap again
        AppHost.waitFor("$title's page") {
            textView(home.window.decorView, title)?.performClick()
            // The started intent may be recorded on the home activity or on the application, so
            // both are checked, the activity first.
            next = shadowOf(home).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        // The intent is always built into a FragmentContainerActivity; its component class is not
        // read.
        return Robolectric.buildActivity(FragmentContainerActivity::class.java, next).setup().get()
    }

    @Test
    fun groupTitlesOpenTheirArticleAndRecipeLists() {
        AppHost.waitForStart()
        var intent: android.content.Intent? = null
        // The callback captures the intent that launchFragment builds, and the activity is built
        // from it by hand.
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
        val home = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        val articles = openGroup(home, "Tips")
        AppHost.waitFor("the group's articles") {
            val texts = AppHost.visibleTexts(articles.window.decorView)
            "Where to put the probe" in texts && "Resting meat after cooking" in texts
        }
        // a recipe collection lists its own recipes
        val recipes = openGroup(home, "Quick dinners")
        AppHost.waitFor("the collection's recipes") {
            val texts = AppHost.visibleTexts(recipes.window.decorView)
            "Quick dinners" in texts && "Salmon fillet" in texts && "French fries" in texts && "Roast beef" !in texts
        }
    }
}
