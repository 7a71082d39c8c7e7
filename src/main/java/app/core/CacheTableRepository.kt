package app.core

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.api.data.ServerApi
import app.notification.AppNavigator
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.utils.KotleOkHttpCacheTable
import com.dorvitec.ui.module.main.MainFragment
import kotlinx.coroutines.launch
import org.litepal.LitePal
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's cache rows (KotleOkHttpCacheTable, one per url and url id), and the launch's route.
 */
object CacheTableRepository {
    /** A paged list page's recycler: one item under the other. */
    fun configureRecycler(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context)
    }

    /** The row stored for [url] and [urlId], or null when there is none. */
    fun findCache(url: String, urlId: String): KotleOkHttpCacheTable? =
        LitePal.where("url=? and urlId=?", url, urlId).find(KotleOkHttpCacheTable::class.java).firstOrNull()

    /**
     * Routes the launch: with a stored login (a token that is not blank) the main screen opens,
     * MainFragment in FragmentContainerActivity with the launch intent's extras (a push's
     * deeplink) as its arguments; without one the guide opens, as started from the launch. The
     * launching activity then finishes.
     */
    /** True while [handleIntent] checks the stored login, before it hands on: the splash stays on screen meanwhile. */
    @Volatile
    var checkingLogin = false

    fun handleIntent(activity: AppCompatActivity, intent: Intent?) {
        checkingLogin = true
        activity.lifecycleScope.launch {
            handOn(activity, intent)
            checkingLogin = false
            activity.finish()
        }
    }

    /** Opens the guide when no login is stored, else MainFragment with [intent]'s extras as its arguments. */
    suspend fun handOn(activity: Activity, intent: Intent?) {
        val login = ServerApi.fetchLoginInfo()
        if (login?.token.isNullOrBlank()) {
            AppNavigator.startGuide(activity, true)
        } else {
            val main = Intent(activity, FragmentContainerActivity::class.java)
            main.putExtra("KEY_FRAGMENT_CLS_NAME", MainFragment::class.java)
            intent?.extras?.let { main.putExtra("KEY_FRAGMENT_ARGUMENTS", it) }
            activity.startActivity(main)
        }
    }

    /** Restarts [activity] with [intent] (its own, after a region change): the new one opens, the old one finishes. */
    fun restartActivity(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.finish()
    }
}
