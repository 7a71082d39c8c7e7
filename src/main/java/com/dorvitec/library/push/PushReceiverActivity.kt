/*
 * Routes a notification tap. If a tracked activity hosts MainFragment, the intent extras go to the
 * deeplink handler and this activity finishes. Otherwise the whole intent goes to
 * CacheTableRepository.launch and the activity stays open.
 */
package com.dorvitec.library.push

import app.core.CacheTableRepository
import app.core2.ActivityTracker
import app.device2.NotificationHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.ui.module.main.MainFragment

class PushReceiverActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent
        val bot = ActivityTracker.activeActivities.any {
            it is FragmentContainerActivity &&
                    it.getFragmentClass() == MainFragment::class.java
        }
        if (bot) {
            NotificationHelper.handleDeeplink(this, bundle?.extras)
        } else {
            CacheTableRepository.launch(this, bundle)
        }
        // Finishes only in the deeplink case, since the app is already showing its main screen.
        if (bot) {
            finish()
        }
    }


    /**
     * Runs the same routing when an intent reaches an existing instance. The tracker is checked
     * again, so the result can differ from the one in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val bot = ActivityTracker.activeActivities.any {
            it is FragmentContainerActivity &&
                    it.getFragmentClass() == MainFragment::class.java
        }
        if (bot) {
            NotificationHelper.handleDeeplink(this, intent?.extras)
        } else {
            CacheTableRepository.launch(this, intent)
        }
        if (bot)
            finish()
    }
}
