package com.dorvitec.ui.module.home

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.config.AppGlobals
import app.device2.UserSessionManager
import app.notification.AppNavigator
import app.notification.SettingFragment
import clipboard.ClipboardUtils
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.setting.NotificationListFragment
import livedata.CacheState

/*
 * The screens the home page's header opens are pages of FragmentContainerActivity: the search
 * page, the notification list, and the settings page, where the region (zone) is chosen.
 */
typealias IotDeviceSearchActivity = SearchHistoryFragment
typealias IotDeviceNotifyActivity = NotificationListFragment
typealias SelectBaseZoneActivity = SettingFragment

/** An intent that opens page [T] in a FragmentContainerActivity. */
inline fun <reified T : Fragment> Fragment.createIntent(): Intent =
    Intent(requireContext(), FragmentContainerActivity::class.java).putExtra("KEY_FRAGMENT_CLS_NAME", T::class.java)

/** Starts the activity of the intent that [intent] builds. */
inline fun Fragment.start(intent: () -> Intent) = startActivity(intent())

/** Runs [block] for a signed-in user; anyone else gets the sign-in guide instead. */
fun toLoginFlow(activity: Activity, block: () -> Unit) {
    if (UserSessionManager.isLoggedIn()) block() else AppNavigator.startGuide(activity, false)
}

/** Texts the home page copies: a tap on the logo copies the app's version for a support request. */
object TCONST {
    val TXT_COPY: String get() = "version " + AppGlobals.versionNameLazy.value
}

/** Puts [text] on the clipboard; a clipboard the system refuses leaves it as it was. */
fun safeCTextCopy(text: String) {
    try {
        ClipboardUtils.copy(text)
    } catch (e: SecurityException) {
        e.printStackTrace()
    }
}

/** The app dictionary's store (the dictionary list as the server sent it). */
val UserSessionManager.appDictListJson: CacheState get() = getAppDictStore()
