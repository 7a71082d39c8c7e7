package com.dorvitec.library.push

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.api.data.ServerApi
import app.core.CacheTableRepository
import app.notification.AppNavigator
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.AndroidUtils

/**
 * A push tapped while the app is not running: routed like the app's launch
 * (CacheTableRepository.handleIntent), with the push's extras as MainFragment's arguments. The
 * plain push activity has no lifecycle scope, so the route runs in the app scope on the main
 * thread; [activity] finishes after it.
 */
fun CacheTableRepository.launch(activity: Activity, intent: Intent?) {
    if (activity is AppCompatActivity) {
        handleIntent(activity, intent)
        return
    }
    AndroidUtils.getAppScope().launch(Dispatchers.Main) {
        val login = ServerApi.fetchLoginInfo()
        if (login?.token.isNullOrBlank()) {
            AppNavigator.startGuide(activity, true)
        } else {
            val main = Intent(activity, FragmentContainerActivity::class.java)
            main.putExtra("KEY_FRAGMENT_CLS_NAME", MainFragment::class.java)
            intent?.extras?.let { main.putExtra("KEY_FRAGMENT_ARGUMENTS", it) }
            activity.startActivity(main)
        }
        activity.finish()
    }
}
