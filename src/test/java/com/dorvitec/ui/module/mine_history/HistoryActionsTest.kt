/*
 * Drives the mine tab's history page in Robolectric. Each test signs a user in, has the class's
 * server record one finished cook for that user, opens the mine page on its history list, and
 * picks a row from the first history row's action sheet. The two helpers carry that path:
 * historyRow waits for a shown holder at adapter position 0, and historyAction taps it, waits for
 * the sheet's label and taps that label's parent. Each class starts its own server in its
 * companion object, sets the API URL system property to that server's base URL, and before every
 * test points LitePal at the test database and starts the providers.
 */
package com.dorvitec.ui.module.mine_history

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.selterex.HistoryViewHolder
import app.selterex.SelteRexActionsFragment
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentAddPresetsBinding
import com.dorvitec.dorvitec.databinding.FragmentHistoryNoteBinding
import com.dorvitec.dorvitec.databinding.HolderMineHistoryBinding
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.home.HomeFragment
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.openMinePage
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.startedPage
import com.dorvitec.ui.module.tap
import com.dorvitec.ui.module.withText
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Cooks
import standin.StandInServer
import java.util.Base64

/**
 * This is the end time, in epoch milliseconds, of every reported cook. Start times are derived
 * from it, so STOP - 3_600_000 is one hour earlier and STOP - 7_200_000 is two hours earlier.
 */
private const val STOP = 1_709_640_000_000L

/** The first history row's holder, once the mine tab's history page lists it. */
private fun historyRow(activity: FragmentActivity): HistoryViewHolder {
    // This is set only inside the predicate, once a holder is found. Reading it without that
    // assignment would throw UninitializedPropertyAccessException.
    lateinit var row: HistoryViewHolder
    AppHost.waitFor("the cook in the history list") {
        // The `as?` cast makes a missing holder, or one of another type, null. The row counts only
        // when its itemView is shown, so an attached but hidden row keeps the wait going.
        val list = activity.find<MineHistoryFragment>()?.rcv
        (list?.findViewHolderForAdapterPosition(0) as? HistoryViewHolder)?.also { row = it }?.itemView?.isShown == true
    }
    return row
}

/** Taps the history row, then the row of its action sheet that reads [text]. */
private fun historyAction(activity: FragmentActivity, text: Int) {
    (historyRow(activity).binding as HolderMineHistoryBinding).root.tap()
    // This holds the sheet's text view whose text matches. The tap goes to its parent, so the
    // label must sit directly inside the clickable row.
    lateinit var action: View
    AppHost.waitFor("action sheet") {
        activity.find<SelteRexActionsFragment>()?.view?.withText(activity.getString(text))?.also { action = it } != null
    }
    (action.parent as View).tap()
}

/** A cook's note, saved from the history sheet's note row, shows on its row. */
@RunWith(RobolectricTestRunner::class)
class HistoryNoteTest {
    companion object {
        /**
         * The server is started once per class, when the companion is first used. The `also` block
         * then puts its base URL in the API URL system property.
         */
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        // LitePal is switched to the database app_test, version 4, before the providers start.
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun aSavedNoteShowsOnTheCooksRow() {
        val login = signIn("lee@example.com")
        // as the thermometer's cloud link reports a manual cook
        val cook = Cooks.report(server, login.userId, "d1", "WT01", STOP - 3_600_000L, STOP,
            listOf(Cooks.stage(0, 203, 3600)), Cooks.data("manual", null, null))
        // Item 2 of the mine pager is the history list, the same index MineHistoryTest selects by
        // hand.
        val activity = openMinePage(2)
        historyAction(activity, R.string.dorvitec_cook_note_add)
        val notePage = startedPage(activity, "note page")
        lateinit var note: HistoryNoteFragment
        AppHost.waitFor("note page") { notePage.find<HistoryNoteFragment>()?.also { note = it } != null }
        // This reads the note page's generated binding through bindingImpl.
        val b = note.bindingImpl.getBinding<FragmentHistoryNoteBinding>()
        b.attachText.tap()
        b.noteEdit.setText("Rested ten minutes")
        // After this tap, the test waits for the note on the server, so this is the step that
        // saves it.
        b.clearButton.tap()
        // The check polls the server's cook detail rather than the screen, so it confirms the save
        // end to end. The suspend call is wrapped in runBlocking because the predicate is a plain
        // lambda.
        AppHost.waitFor("note saved") { runBlocking { ServerApi.getCookingDetail(cook) }?.historyNote == "Rested ten minutes" }
        // the row: what it was cooked from, then the note mark
        val subtitle = (historyRow(activity).binding as HolderMineHistoryBinding).subtitleText
        AppHost.waitFor("note mark on the row") { subtitle.text.toString() == activity.getString(R.string.customize_mode_format) + "  \ue604" }
        // the home tab, told of favourites only, takes the edited cook without a fault
        activity.find<MainFragment>()!!.binding.viewPager.setCurrentItem(0, false)
        // This check passes only once the home fragment reaches the resumed state after the
        // switch.
        AppHost.waitFor("home tab") { activity.find<HomeFragment>()?.isResumed == true }
    }
}

/** A cook's temperature curve page, opened from the history sheet's graph row, gets its readings. */
@RunWith(RobolectricTestRunner::class)
class HistoryCurveTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /**
     * This is a depth-first search of the view tree for the first WebView. It returns null when no
     * view in the tree is one.
     */
    private fun View.findWebView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findWebView() }
        else -> null
    }

    @Test
    fun theCurvePageGetsTheCooksReadings() {
        val login = signIn("kim@example.com")
        val cook = Cooks.report(server, login.userId, "d1", "WT01", STOP - 3_600_000L, STOP,
            listOf(Cooks.stage(0, 203, 3600)), Cooks.data("manual", null, null))
        // the probe's readings during the cook
        for ((minute, temp) in listOf(0 to 72, 20 to 140, 40 to 190)) {
            // Each point's deviceTime is the cook's start plus minute × 60,000 ms. For minute 20,
            // that is STOP - 3,600,000 + 1,200,000, giving STOP - 2,400,000.
            server.content.addCurvePoint(login.userId, cook, mapOf("currentTemp" to temp, "deviceTime" to STOP - 3_600_000L + minute * 60_000L))
        }
        val activity = openMinePage(2)
        historyAction(activity, R.string.dorvitec_cook_pop_graph)
        val page = startedPage(activity, "curve page")
        lateinit var web: WebView
        AppHost.waitFor("curve page loaded") {
            // The wait ends only once a WebView exists and its shadow reports a loaded URL.
            page.window.decorView.findWebView()?.also { web = it }?.let { shadowOf(it).lastLoadedUrl } != null
        }
        // The page URL carries the cook's id as cookUUID and temperatureUnit=F, relative to the
        // server's base URL.
        assertEquals("${server.baseUrl()}h5/chart.html?cookUUID=$cook&temperatureUnit=F", shadowOf(web).lastLoadedUrl)
        // what the page's script asks through the app's bridge, and the answer it gets back
        val ask = JSONObject().put("action", "webHttp")
            .put("params", JSONObject().put("path", "temperature/curve/get").put("reqParams", JSONObject().put("cookUuid", cook).toString()))
        (web as com.dorvitec.ui.view.DorvitecWebView).bridge.postMessage("webCallNative", ask.toString(), "curve")
        var answer: JSONObject? = null
        AppHost.waitFor("the readings in the page's callback") {
            // With no evaluated script yet, the predicate returns false, so the wait continues.
            val script = shadowOf(web).lastEvaluatedJavascript ?: return@waitFor false
            // The regex captures the second quoted argument of onNativeCallback("curve", …). A
            // script without that call keeps the wait going.
            val args = Regex("onNativeCallback\\(\"curve\",\"([^\"]+)\"\\)").find(script)?.groupValues?.get(1) ?: return@waitFor false
            // The argument is Base64 text. Once decoded, it is the JSON answer that holds the data
            // array.
            answer = JSONObject(String(Base64.getDecoder().decode(args)))
            true
        }
        val points: JSONArray = answer!!.getJSONArray("data")
        // The readings must come back in the order they were added: 72, 140, 190.
        assertEquals(listOf(72, 140, 190), (0 until points.length()).map { points.getJSONObject(it).getInt("currentTemp") })
    }
}

/** A sous vide cook is saved as a preset from the history sheet, with its temperature and time. */
@RunWith(RobolectricTestRunner::class)
class HistorySaveAsPresetTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun aCookIsSavedAsAPreset() {
        val login = signIn("ann@example.com")
        // This is a two-hour cook with one stage. The assertions below expect that stage's 135 and
        // 5400, as strings, on the saved preset.
        Cooks.report(server, login.userId, "d2", "SV01", STOP - 7_200_000L, STOP,
            listOf(Cooks.stage(0, 135, 5400)), Cooks.data("manual", null, null))
        val activity = openMinePage(2)
        historyAction(activity, R.string.dorvitec_cook_app_save_to_custom)
        val addPage = startedPage(activity, "add page")
        lateinit var add: AddPresetsFragment
        AppHost.waitFor("add page") { addPage.find<AddPresetsFragment>()?.also { add = it } != null }
        val b = add.binding as FragmentAddPresetsBinding
        b.editName.setText("Steak 135")
        // The create button is only expected to enable once a name is entered.
        AppHost.waitFor("save enabled") { b.btnCreate.isEnabled }
        b.btnCreate.tap()
        // A finishing add page is the sign that the create step ended.
        AppHost.waitFor("add page closed") { addPage.isFinishing }
        // This reads page 1 with 10 rows per page. single() fails if the user has no preset or
        // more than one.
        val preset = runBlocking { ServerApi.fetchPage(1, 10, null) }!!.records.single()
        assertEquals("Steak 135", preset.presetName)
        assertEquals("SV01", preset.deviceModel)
        assertEquals("135", preset.targetCookTemp)
        assertEquals("5400", preset.targetCookSec)
    }
}
