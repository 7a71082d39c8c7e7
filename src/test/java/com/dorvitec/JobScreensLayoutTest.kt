/*
 * Checks, under Robolectric with native graphics, that each job screen draws its texts apart from
 * each other and keeps its controls on screen. Each screen opens in FragmentContainerActivity by
 * naming its fragment class. problems() then waits for the screen's expected texts, lets it
 * settle, saves a PNG and walks the drawn view tree. The one test first creates an account, a
 * preset and a cook record on the server so that the lists have content. It gathers the messages
 * from every screen and asserts once at the end, so a single run names all the faults together.
 */
package com.dorvitec

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import app.api.data.ServerApi
import app.device2.UserSessionManager
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.setting.NotificationListFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The job screens as drawn: texts apart from each other, tappable controls on screen with a size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JobScreensLayoutTest {
    companion object {
        /**
         * The server starts when the class loads, and its base URL goes into "dorvitec.api.url"
         * before any test body runs, so the app's API calls reach it; every test in the class
         * shares its data.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        // Each test points LitePal at the "app_test" database, version 4, then recreates the
        // providers so that the app's initializers run for this test's Application.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the hosted fragment
     * is attached and laid out before the caller inspects it.
     */
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()

    /**
     * The fragment class goes in as a Serializable extra and its arguments as a Bundle; callers
     * without arguments pass an empty Bundle.
     */
    private fun open(cls: Class<*>, args: Bundle = Bundle()): Activity =
        open(Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity::class.java)
            .putExtra("KEY_FRAGMENT_CLS_NAME", cls).putExtra("KEY_FRAGMENT_ARGUMENTS", args))

    /**
     * waitFor with an always-true check returns after a single 50 ms idle and no sleep, so 20
     * repeats advance the main looper's clock by about one second of frames and layout.
     */
    private fun settle() = repeat(20) { AppHost.waitFor("a frame") { true } }

    /** A view that shows something: text, a picture (or the place of one), or views that do. */
    private fun showsSomething(v: View): Boolean = when (v) {
        is TextView -> v.text.isNotBlank() || v.compoundDrawables.any { it != null }
        is ImageView -> true
        is ViewGroup -> (0 until v.childCount).any { showsSomething(v.getChildAt(it)) }
        else -> false
    }

    /**
     * Draws the screen (target/screens/[name].png) and names what overlaps or can't be tapped, and
     * which of the texts [expected] it doesn't show.
     */
    private fun problems(name: String, activity: Activity, vararg expected: String): List<String> {
        // texts from the server take their time; one still missing after the wait is named below
        runCatching { AppHost.waitFor("$name's texts") { AppHost.visibleTexts(activity.window.decorView).containsAll(expected.toList()) } }
        // The extra frames let layout caused by late-arriving texts finish before the screen is
        // drawn and measured.
        settle()
        // savePng measures and lays out the decor view at its own size (1080x1920 if it has none)
        // before drawing, so the rectangles read below come from that same layout.
        AppHost.savePng(activity, File("target/screens/$name.png"))
        val texts = ArrayList<Pair<String, Rect>>()
        val problems = ArrayList<String>()
        fun walk(v: View) {
            // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree
            // adds neither texts nor control problems.
            if (!v.isShown) return
            val shown = Rect()
            // shown receives only the visible, clipped part in window coordinates, so the overlap
            // checks compare what is actually visible; the call returns false when no part is.
            val onScreen = v.getGlobalVisibleRect(shown)
            if (v is TextView && v.text.isNotBlank() && onScreen) texts.add(v.text.toString() to shown)
            // a control on a page that lies on screen (pages beside the current one don't)
            val parentShown = (v.parent as? View)?.getGlobalVisibleRect(Rect()) == true
            // A view is named only if it is clickable, its parent has some visible area, it shows
            // something, and it is either zero in one dimension or fully off screen; for example,
            // a clickable 0x48 TextView with text on the current page is named, while an empty
            // clickable frame is not.
            if ((v.isClickable || v.hasOnClickListeners()) && parentShown && showsSomething(v) && (v.width == 0 || v.height == 0 || !onScreen)) {
                // A view without an id is reported with an empty name.
                val id = if (v.id == View.NO_ID) "" else v.resources.getResourceEntryName(v.id)
                problems.add("$name: ${v.javaClass.simpleName} $id is ${v.width}x${v.height}, on screen: $onScreen")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Matching uses the whole text, so a view showing "Roast beef (2)" does not count as
        // showing "Roast beef".
        for (text in expected) if (texts.none { it.first == text }) problems.add("$name: '$text' is not on screen")
        // Each unordered pair is compared once, so n texts make n(n-1)/2 checks; Rect.intersects
        // needs strict overlap, so rectangles that only share an edge pass.
        for (i in texts.indices) for (j in i + 1 until texts.size) {
            if (Rect.intersects(texts[i].second, texts[j].second)) problems.add("$name: '${texts[i].first}' overlaps '${texts[j].first}'")
        }
        return problems
    }

    @Test
    fun jobScreensShowTheirTextsApartAndTheirControlsOnScreen() {
        // Must come before signing in, or the app's login restore could clear the session saved
        // next.
        AppHost.waitForStart()
        val login = runBlocking {
            ServerApi.signUpEmail("Lou", "screens@example.com", "secret1")
            ServerApi.loginEmail("screens@example.com", "secret1").also { UserSessionManager.saveLoginInfo(it, true) }
        }
        // The preset gives the presets tab the name "Crispy Wings" to show.
        runBlocking { ServerApi.createPreset(ApiPresetsBean().apply { presetName = "Crispy Wings"; deviceModel = "AF03" }) }
        // The two times are 3,600,000 ms apart, one hour; the cook record gives the history
        // screens content.
        server.content.addCook(login.userId, "d1", "WT01", 1_709_636_400_000L, 1_709_640_000_000L)
        val problems = ArrayList<String>()
        // The sign-in page gets both of its parameters as explicit nulls.
        problems += problems("sign-in", open(SignInEmailFragment::class.java, Bundle().apply { putString("DORVITEC_PARAMS_1", null); putString("DORVITEC_PARAMS_2", null) }))
        problems += problems("sign-up", open(SignUpEmailFragment::class.java))
        problems += problems("reset-password", open(ResetPasswordFragment::class.java))
        problems += problems("add-preset", open(AddPresetsFragment::class.java, Bundle().apply { putString("deviceModel", "AF03") }))
        problems += problems("notifications", open(NotificationListFragment::class.java))
        problems += problems("code-pair", open(CodePairFragment::class.java))
        problems += problems("find-devices", open(BtFindDevicesFragment::class.java, Bundle().apply { putString("device_model", "AF03") }))
        problems += problems("search-wifi", open(SearchWifiFragment::class.java))
        // HistoryNoteFragment reads this static field rather than its arguments, so it must be set
        // before the page opens; !! and first() throw if page 1 (size 10) returns no page or no
        // records.
        HistoryNoteFragment.cachedHistory = runBlocking { ServerApi.fetchPage(1, 10) }!!.records.first()
        problems += problems("history-note", open(HistoryNoteFragment::class.java))

        // single() fails unless exactly one MainFragment is attached.
        val main = open(MainFragment::class.java) as FragmentContainerActivity
        val mainFragment = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        problems += problems("main", main)
        // the navigation's first drawing selects its first tab, home
        settle()
        problems += problems("home", main, "Quick dinners")
        // Jumps straight to the third page (no smooth scroll); the settle lets the pager create
        // its fragment, MineFragment, which is looked up next.
        mainFragment.binding.viewPager.setCurrentItem(2, false)
        settle()
        val mine = mainFragment.childFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // No settle is needed here, because problems() waits for its expected texts and settles
        // before drawing.
        mine.binding.viewPager.setCurrentItem(1, false)
        problems += problems("presets", main, "Crispy Wings")
        mine.binding.viewPager.setCurrentItem(2, false)
        problems += problems("history", main, "Probe")

        // the recipe page, as the search page's results open it
        val search = open(SearchHistoryFragment::class.java)
        problems += problems("search", search)
        val searchPage = (search as FragmentContainerActivity).supportFragmentManager.fragments.filterIsInstance<SearchHistoryFragment>().single()
        searchPage.binding.searchEdit.setText("beef")
        // The search action starts a results activity, which Robolectric records rather than
        // launches, so the test takes the intent and opens it itself.
        searchPage.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // open(Intent) always builds FragmentContainerActivity; the intent supplies only the
        // fragment and its arguments.
        val results = open(shadowOf(search).nextStartedActivity)
        problems += problems("results", results, "Roast beef")
        // Depth-first search that returns the first view with exactly this text, whether or not it
        // is shown.
        fun find(v: View, text: String): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        // The click is expected to start the recipe page, recorded on the results activity.
        find(results.window.decorView, "Roast beef")!!.performClick()
        problems += problems("recipe", open(shadowOf(results).nextStartedActivity), "Roast beef", "Rub the beef with salt and pepper.")
        // Comparing against an empty list makes a failure print every collected message.
        assertEquals(emptyList<String>(), problems)
    }
}
