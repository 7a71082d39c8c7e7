/*
 * Exercises the my-info page: renaming the user, and setting the avatar through the picker sheet.
 * Before each test, a new user is signed up and logged in. The page is then opened in the
 * container activity, and setup waits until it shows the nickname, keeping the fragment and its
 * binding for the tests. The picker and crop steps run through Robolectric's activity shadows.
 * pickerRow and startedForResult find each activity started for a result, and receiveResult feeds
 * back what the camera, gallery or crop page would answer. Native graphics mode makes bitmaps hold
 * real pixels, so colours and sizes can be checked.
 */
package com.dorvitec.ui.module.my_info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.FragmentMyInfoBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.imageprocessor.CropCircleImageFragment
import com.dorvitec.ui.module.find
import com.dorvitec.ui.module.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import ui.picker.ImagePickerOptionsFragment
import java.io.File
import java.io.FileOutputStream

/** My info: the nickname, and the avatar from the picker sheet (picked, cropped, uploaded, shown). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MyInfoTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    /**
     * nanoTime makes each instance's email unique. The tests of this class share one server, so
     * each fresh sign-up must not reuse an address.
     */
    private val email = "lin${System.nanoTime()}@example.com"
    private lateinit var page: MyInfoFragment
    private lateinit var binding: FragmentMyInfoBinding

    @Before
    fun openMyInfo() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        runBlocking {
            AppHost.waitForStart()
            ServerApi.signUpEmail("Lin", email, "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail(email, "secret1"), true)
        }
        // The page is opened only after the session holds the user's info.
        AppHost.waitFor("the user's info") { UserSessionManager.getUserInfo() != null }
        var intent: Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MyInfoFragment::class.java) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get() as FragmentActivity
        AppHost.waitFor("my info with the nickname") {
            // The wait also requires the name field to read "Lin" before the binding is kept.
            activity.supportFragmentManager.fragments.filterIsInstance<MyInfoFragment>().firstOrNull()?.also { page = it }?.view != null &&
                (page.bindingImpl.getBinding() as FragmentMyInfoBinding).also { binding = it }.inputNormal.edit.text.toString() == "Lin"
        }
    }

    @Test
    fun aNewNicknameIsSavedOnTheServerAndShown() {
        binding.inputNormal.edit.setText("Lin Wei")
        AppHost.waitFor("the save button") { binding.button.isEnabled }
        // The test sleeps for DebugFlags.defaultClickInterval before clicking.
        Thread.sleep(DebugFlags.defaultClickInterval)
        binding.button.performClick()
        // The check reads the user info back from the server, so the rename is confirmed there and
        // not just on screen.
        AppHost.waitFor("the name saved") { runBlocking { ServerApi.fetchUserInfo() }.userName == "Lin Wei" }
        // The save button turns off once the saved name matches the field.
        AppHost.waitFor("the button off again") { !binding.button.isEnabled }
        assertEquals("Lin Wei", UserSessionManager.getUserInfo()?.userName)
        assertEquals("Lin Wei", binding.inputNormal.edit.text.toString())
    }

    /** Taps row [row] of the avatar's picker sheet (its rows: the camera, then the gallery); gives the page it starts for a result. */
    private fun pickerRow(row: Int): Intent {
        binding.avatar.tap()
        lateinit var options: Fragment
        AppHost.waitFor("the picker sheet") { page.requireActivity().find<ImagePickerOptionsFragment>()?.also { options = it } != null }
        // The sheet must show exactly two texts, the camera row and the gallery row.
        assertEquals(2, AppHost.visibleTexts(options.requireView()).size)
        (options.requireView() as ViewGroup).getChildAt(row).tap()
        return startedForResult(if (row == 0) "the camera" else "the photo picker")
    }

    private fun startedForResult(what: String): Intent {
        lateinit var started: Intent
        AppHost.waitFor(what) {
            // This drains the activities started for a result until the shadow returns null, and
            // takes the first with a request code of 0 or more. Any entry read in a poll is
            // consumed, even when it is skipped.
            generateSequence { shadowOf(page.requireActivity()).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 }?.intent?.also { started = it } != null
        }
        return started
    }

    @Test
    fun aPhotoFromTheCameraGoesToTheCropPage() {
        val host = page.requireActivity()
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is granted up front, so the camera row leads straight to the
        // capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val capture = pickerRow(0)
        // The camera saves its picture where the app asked, and answers OK.
        val output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // A 96×64 all-blue JPEG is written at that URI, standing for the camera's picture.
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result carries no data, since the picture is already at the output URI.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, null)
        // The crop page opens on the picture taken.
        val crop = startedForResult("the crop page")
        // The crop page gets its input as the inputUri string inside the KEY_FRAGMENT_ARGUMENTS
        // bundle.
        val input = Uri.parse(crop.getBundleExtra("KEY_FRAGMENT_ARGUMENTS")!!.getString("inputUri"))
        val taken = app.contentResolver.openInputStream(input)!!.use { BitmapFactory.decodeStream(it) }
        val centre = taken.getPixel(taken.width / 2, taken.height / 2)
        // The centre pixel test allows for JPEG loss: blue above 200 and red below 60 still means
        // the blue picture.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60)
    }

    @Test
    fun aPhotoFromTheGalleryIsCroppedUploadedAndShownAsTheAvatar() {
        val host = page.requireActivity()
        val pick = pickerRow(1)
        // The photo picker answers with a picture, shared through the app's file provider.
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "kitchen.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The picked file is shared through the file provider authority, as a content URI and not
        // a file path.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, Intent().setData(FileProvider.getUriForFile(app, "com.dorvitec.dorvitec.fileprovider", photo)))
        // The crop page opens on it; saving crops the centred square.
        val crop = startedForResult("the crop page")
        // The crop intent is built into its own activity, so the crop fragment really runs.
        val cropPage = Robolectric.buildActivity(FragmentContainerActivity::class.java, crop).setup().get()
        lateinit var cropper: CropCircleImageFragment
        AppHost.waitFor("the crop page's picture") { cropPage.find<CropCircleImageFragment>()?.also { cropper = it }?.cropFragment?.view != null }
        // Only one of the two save buttons is shown at a time, so the test taps whichever one is
        // visible.
        val save = cropper.bindingImpl.requireBinding().let { if (it.saveButton.isShown) it.saveButton else it.save2Button }
        save.tap()
        AppHost.waitFor("the crop page closed") { cropPage.isFinishing }
        // The crop activity's result code and intent are handed back to the host as its activity
        // result.
        shadowOf(host).receiveResult(crop, shadowOf(cropPage).resultCode, shadowOf(cropPage).resultIntent)
        // The cropped picture is uploaded and becomes the avatar.
        AppHost.waitFor("the avatar saved") { runBlocking { ServerApi.fetchUserInfo() }.avatarUrl != null }
        // The URL is read only after the wait has seen a non-null avatar.
        val url = runBlocking { ServerApi.fetchUserInfo() }.avatarUrl!!
        AppHost.waitFor("the avatar in the user info") { UserSessionManager.getUserInfo()?.avatarUrl == url }
        // The square the crop made, as uploaded, is what the avatar shows.
        val uploaded = BitmapFactory.decodeStream(java.net.URL(url).openStream())
        assertEquals(64, uploaded.width)
        // The 96×64 photo cropped to its centred square gives a side of min(96, 64) = 64, so both
        // sides must be 64.
        assertEquals(64, uploaded.height)
        AppHost.waitFor("the avatar shown") {
            val shown = (binding.avatar.imageView.drawable as? BitmapDrawable)?.bitmap
            // The shown avatar's centre must be red, matching the picked picture.
            shown != null && Color.red(shown.getPixel(shown.width / 2, shown.height / 2)) > 200
        }
    }
}
