package com.dorvitec.library.push

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.core.CacheTableRepository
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
        handOn(activity, intent)
        activity.finish()
    }
}
