/*
 * Checks that tapping a push's notification opens the recipe its deeplink names. Pushes delivers
 * each message to the messaging service, taps the single posted notification and catches the pages
 * the app starts. Three pushes run in order on one signed-in app: the first with no main screen
 * open, the second over the opened pages, and the third with an unknown type. The order matters
 * because each tap first drains the pages started before it.
 */
package com.dorvitec.library.push

import com.dorvitec.AppHost
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class PushDeeplinkTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * Every push has the same title, message type and device; only the deeplink varies.
     */
    private fun push(deeplink: String) = Pushes.deliver(mapOf(
        "gcm.n.e" to "1", "gcm.n.title" to "Preheated", "messageType" to "cookHeatedTimeout",
        "deeplink" to deeplink, "deviceId" to "d1",
    ))

    private fun showsRecipe(name: String) {
        // Waits until the app starts a RecipeDetailsFragment page, builds it, then waits for the
        // recipe's name to appear there.
        val page = Pushes.openedPage(RecipeDetailsFragment::class.java)
        AppHost.waitFor("$name's page") { name in AppHost.visibleTexts(page.window.decorView) }
    }

    @Test
    fun tapOnAPushOpensTheRecipeItNames() {
        Pushes.signIn()
        // the app is not running: the tap starts the main screen, which opens the recipe
        push("app://open?type=4&id=3")
        val first = Pushes.tap()
        assertTrue(first is PushReceiverActivity)
        Pushes.openedPage(MainFragment::class.java)
        showsRecipe("Salmon fillet")
        // The push activity finishes itself once it has handed the recipe on.
        AppHost.waitFor("the push activity closed") { first.isFinishing }
        // the app is running: the recipe's page opens over it
        push("app://open?type=4&id=2")
        val second = Pushes.tap()
        showsRecipe("Roast beef")
        assertTrue(second.isFinishing)
        // a type the app doesn't know opens nothing; the push activity just closes
        push("app://open?type=999")
        val third = Pushes.tap()
        assertTrue(third.isFinishing)
        // startedPages drains the host's list, so an empty result means the unknown type started
        // no page.
        assertEquals(emptyList<Any>(), Pushes.startedPages())
    }
}
