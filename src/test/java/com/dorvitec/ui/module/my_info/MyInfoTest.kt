package com.dorvitec.ui.module.my_info

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.dorvitec.databinding.FragmentMyInfoBinding
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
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
import standin.StandInServer

/** My info: the nickname and the avatar's picker sheet. */
@RunWith(RobolectricTestRunner::class)
class MyInfoTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    private val email = "lin${System.nanoTime()}@example.com"
    private lateinit var page: MyInfoFragment
    private lateinit var binding: FragmentMyInfoBinding

    @Before
    fun openMyInfo() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
        runBlocking {
            ServerApi.signUpEmail("Lin", email, "secret1")
            UserSessionManager.saveLoginInfo(ServerApi.loginEmail(email, "secret1"), true)
        }
        AppHost.waitFor("the user's info") { UserSessionManager.getUserInfo() != null }
        var intent: Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MyInfoFragment::class.java) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get() as FragmentActivity
        AppHost.waitFor("my info with the nickname") {
            activity.supportFragmentManager.fragments.filterIsInstance<MyInfoFragment>().firstOrNull()?.also { page = it }?.view != null &&
                (page.bindingImpl.getBinding() as FragmentMyInfoBinding).also { binding = it }.inputNormal.edit.text.toString() == "Lin"
        }
    }

    @Test
    fun aNewNicknameIsSavedOnTheServerAndShown() {
        binding.inputNormal.edit.setText("Lin Wei")
        AppHost.waitFor("the save button") { binding.button.isEnabled }
        Thread.sleep(DebugFlags.defaultClickInterval)
        binding.button.performClick()
        AppHost.waitFor("the name saved") { runBlocking { ServerApi.fetchUserInfo() }.userName == "Lin Wei" }
        AppHost.waitFor("the button off again") { !binding.button.isEnabled }
        assertEquals("Lin Wei", UserSessionManager.getUserInfo()?.userName)
        assertEquals("Lin Wei", binding.inputNormal.edit.text.toString())
    }

    @Test
    fun theAvatarOpensThePickerSheetWithCameraAndGallery() {
        Thread.sleep(DebugFlags.defaultClickInterval)
        binding.avatar.performClick()
        lateinit var options: Fragment
        AppHost.waitFor("the picker sheet") {
            page.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .firstOrNull { it.javaClass.simpleName == "ImagePickerOptionsFragment" }?.also { options = it }?.view != null
        }
        assertEquals(2, AppHost.visibleTexts(options.requireView()).size)
    }
}
