package com.dorvitec.ui.module.share

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.content.FileProvider
import app.selterex.HistoryViewHolder
import app.selterex.SelteRexActionsFragment
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentCookShareBinding
import com.dorvitec.dorvitec.databinding.FragmentCookShareGeneratingBinding
import com.dorvitec.dorvitec.databinding.FragmentCookShareResultBinding
import com.dorvitec.dorvitec.databinding.HolderMineHistoryBinding
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import com.dorvitec.ui.module.openMinePage
import com.dorvitec.ui.module.signIn
import com.dorvitec.ui.module.startedPage
import com.dorvitec.ui.module.tap
import com.dorvitec.ui.module.withText
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.Cooks
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream

/** A cook is shared from the history sheet: two pictures made here are uploaded and made into a video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CookShareTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    /** A picture as a camera app leaves it, shared through the app's file provider as a picker would. */
    private fun picture(name: String, color: Int): android.net.Uri {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, name)
        // A solid 64x48 bitmap saved as JPEG at quality 90. getUriForFile needs the authority to
        // match a FileProvider the app declares.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return FileProvider.getUriForFile(app, "com.dorvitec.dorvitec.fileprovider", file)
    }

    @Test
    fun twoPicturesAreUploadedAndMadeIntoTheShareVideo() {
        val login = signIn("sam@example.com")
        // The reported cook runs from stop minus 3,600,000 ms, one hour, to stop.
        val stop = 1_709_640_000_000L
        Cooks.report(server, login.userId, "d1", "WT01", stop - 3_600_000L, stop,
            listOf(Cooks.stage(0, 203, 3600)), Cooks.data("manual", null, null))
        val activity = openMinePage(2)
        lateinit var row: HistoryViewHolder
        AppHost.waitFor("the cook in the history list") {
            (activity.find<MineHistoryFragment>()?.rcv?.findViewHolderForAdapterPosition(0) as? HistoryViewHolder)?.also { row = it } != null
        }
        (row.binding as HolderMineHistoryBinding).root.tap()
        lateinit var shareRow: android.view.View
        // The row is found by the text of R.string.cook_settings, and the tap goes to that text's
        // parent view.
        AppHost.waitFor("share row") { activity.find<SelteRexActionsFragment>()?.view?.withText(activity.getString(R.string.cook_settings))?.also { shareRow = it } != null }
        (shareRow.parent as android.view.View).tap()

        val sharePage = startedPage(activity, "share page")
        lateinit var share: CalmeLorFragment
        AppHost.waitFor("share page") { sharePage.find<CalmeLorFragment>()?.also { share = it } != null }
        val b = share.bindingImpl.binding as FragmentCookShareBinding
        // The first child of recyclerView is the cell whose tap starts the picker.
        AppHost.waitFor("add cell") { b.recyclerView.childCount > 0 }
        b.recyclerView.getChildAt(0).tap()
        // the photo picker answers with two pictures
        lateinit var pick: Intent
        AppHost.waitFor("photo picker") {
            // Started-for-result intents are drained until one has a requestCode of 0 or more.
            // That intent is answered below; the sequence ends at the first null.
            generateSequence { shadowOf(sharePage).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }?.intent?.also { pick = it } != null
        }
        // The two pictures go in as clip data items, red first and blue second.
        val picked = Intent().apply {
            clipData = ClipData.newRawUri(null, picture("red.jpg", Color.RED)).apply { addItem(ClipData.Item(picture("blue.jpg", Color.BLUE))) }
        }
        shadowOf(sharePage).receiveResult(pick, Activity.RESULT_OK, picked)
        // Two selector items and an enabled share button show that both pictures were accepted.
        AppHost.waitFor("two pictures, share enabled") { share.selector.items.size == 2 && b.shareButton.isEnabled }
        b.shareButton.tap()

        val generatingPage = startedPage(sharePage, "generating page")
        lateinit var generating: CalmeLorGeneratingFragment
        AppHost.waitFor("generating page") { generatingPage.find<CalmeLorGeneratingFragment>()?.also { generating = it } != null }
        val g = generating.bindingImpl.binding as FragmentCookShareGeneratingBinding
        val seen = sortedSetOf<Int>()
        // the share is made on the server after the uploads; its progress shows meanwhile
        repeat(4) {
            runCatching { AppHost.waitFor("result") { seen.add(g.progressIndicator.progress); generatingPage.isFinishing } }
        }
        // A sampled value from 1 to 99 shows that progress between start and end was displayed.
        assertTrue("progress shown: $seen", seen.any { it in 1..99 })
        val resultPage = startedPage(generatingPage, "result page")
        lateinit var result: CalmeLorResultFragment
        AppHost.waitFor("result page") { resultPage.find<CalmeLorResultFragment>()?.also { result = it } != null }
        val r = result.bindingImpl.binding as FragmentCookShareResultBinding
        // Either action button being shown is enough.
        assertTrue(r.shareButton.isShown || r.saveButton.isShown)
        // the video the stand-in made from the uploads (its first clip: one of the two pictures, in
        // the order their preparation finished), saved here
        val video = result.requireArguments().getSerializable("finalDownFile") as File
        // (32, 24) is the centre of the 64x48 pictures.
        val first = BitmapFactory.decodeFile(video.path).getPixel(32, 24)
        // JPEG shifts colours slightly, so the check is loose. Red or blue above 200 with green
        // below 60 accepts either picture, whichever came first.
        assertTrue("a picked picture: ${Integer.toHexString(first)}", maxOf(Color.red(first), Color.blue(first)) > 200 && Color.green(first) < 60)
    }
}
