package com.dorvitec.ui.module

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.data.ServerApi
import app.config.DebugFlags
import app.cooking.CookingLauncher
import app.device2.UserSessionManager
import com.dorvitec.AppHost
import com.dorvitec.api.bean.ApiLoginInfoBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine.MineFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// What the page tests do as a user would: sign in, open the mine tab's pages, find pages and
// texts, tap, and follow the pages the app starts.

/** A user's tap: the app's views share one click throttle (DebugFlags.defaultClickInterval), so taps come apart. */
internal fun View.tap() {
    Thread.sleep(DebugFlags.defaultClickInterval + 20)
    performClick()
}

internal fun FragmentActivity.allFragments(): List<Fragment> {
    fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
    return supportFragmentManager.fragments.flatMap { walk(it) }
}

internal inline fun <reified T : Fragment> FragmentActivity.find(): T? =
    allFragments().filterIsInstance<T>().firstOrNull { it.view != null }

/** The shown view under [root] whose text is [text]. */
internal fun View.withText(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** A new account signed in, as the sign-in page stores its login; gives the login. */
internal fun signIn(email: String): ApiLoginInfoBean = runBlocking {
    AppHost.waitForStart()
    ServerApi.signUpEmail("Kim", email, "secret1")
    ServerApi.loginEmail(email, "secret1").also { UserSessionManager.saveLoginInfo(it, true) }
}

/** The home screen started on the mine tab's page [page] (1 presets, 2 history). */
internal fun openMinePage(page: Int): FragmentActivity {
    var intent: Intent? = null
    CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), MainFragment::class.java, Bundle()) { intent = it }
    val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
    lateinit var main: MainFragment
    AppHost.waitFor("home page") { activity.find<MainFragment>()?.also { main = it } != null }
    main.binding.viewPager.setCurrentItem(2, false)
    lateinit var mine: MineFragment
    AppHost.waitFor("mine tab") { activity.find<MineFragment>()?.also { mine = it } != null }
    mine.binding.viewPager.setCurrentItem(page, false)
    return activity
}

/** The page [from] started next, as Android would start it (other apps' intents, such as the permission request, are passed over). */
internal fun startedPage(from: Activity, what: String): FragmentActivity {
    var next: Intent? = null
    AppHost.waitFor(what) {
        while (next == null) {
            val i = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            if (i.component != null) next = i
        }
        next != null
    }
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(next!!.component!!.className) as Class<out FragmentActivity>
    return Robolectric.buildActivity(cls, next).setup().get()
}

/** The page [T] opened with the app's launcher (CookingLauncher.launchFragment) and [args]; gives its screen and the page. */
internal inline fun <reified T : Fragment> openPage(args: Bundle = Bundle()): Pair<FragmentActivity, T> {
    var intent: Intent? = null
    CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), T::class.java, args) { intent = it }
    val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
    lateinit var page: T
    AppHost.waitFor(T::class.java.simpleName) { activity.find<T>()?.also { page = it } != null }
    return activity to page
}
