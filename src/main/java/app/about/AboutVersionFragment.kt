/*
 * Builds the about-screen list: a CacheEntry row, then privacy policy, user agreement and rate
 * rows, each followed by a thin divider. The privacy policy and user agreement rows look up a URL
 * in the app dictionary from UserSessionManager and open it through DeviceDialogs, and the rate
 * row opens the store page. The info holder is registered on the adapter before the base spring
 * view setup runs, and the title is cleared when the page detaches.
 */
package app.about

import com.dorvitec.dorvitec.R
import android.view.View
import app.config.DebugFlags
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.dialog.DeviceDialogs
import app.image2.CommonUtils
import listitem.ListItemBean
import listitem.ListItemLineBean
import utils.AndroidUtils
import app.ui.callbacks2.DiffListFragment
import views.ViewUtils
import com.dorvitec.module.android.widget.BaseRecyclerView
import com.dorvitec.module.base.dorvitec.view.DorvitecSpringView
import com.dorvitec.ui.module.about.AboutVersionInfoHolder

class AboutVersionFragment : DiffListFragment() {
    public override fun setupSpringView(rcv: DorvitecSpringView) {
        adapter.registerHolder(
            AboutVersionInfoHolder::class.java,
            -1
        )
        super.setupSpringView(rcv)
    }

    /**
     * Left empty with no super call, so no base recycler view setup is applied.
     */
    override fun setupRecyclerView(recyclerView: BaseRecyclerView) {
    }

    override suspend fun loadItems(): List<Any> {
        // Each divider height is truncated by toInt, so a fractional pixel result such as 0.75
        // becomes 0.
        return listOf(
            CacheEntry(),
            ListItemBean(getString(R.string.app_privacy_policy)) { it: View ->
                val activity = CommonUtils.getHostActivity(this)
                // A null dictionary list skips the lookup and passes a null URL to openUrl.
                val dictList = UserSessionManager.getAppDictList()
                DeviceDialogs.openUrl(
                    activity,
                    if (dictList != null) DictUtils.findDictValue(dictList, "pravicy_policy", "url", null) else null,
                    false,
                    0,
                    null,
                    60
                )
            },
            ListItemLineBean(ViewUtils.dpToPx(0.5f).toInt()),
            ListItemBean(getString(R.string.app_user_agreement)) { it: View ->
                val activity = CommonUtils.getHostActivity(this)
                val dictList = UserSessionManager.getAppDictList()
                DeviceDialogs.openUrl(
                    activity,
                    if (dictList != null) DictUtils.findDictValue(dictList, "user_agreement", "url", null) else null,
                    false,
                    0,
                    null,
                    60
                )
            },
            ListItemLineBean(ViewUtils.dpToPx(0.5f).toInt()),
            ListItemBean(getString(R.string.app_rate_text)) { it: View ->
                try {
                    // requireContext throws when the fragment is not attached, and the catch below
                    // absorbs that as well as any failure to open the store.
                    val context = requireContext()
                    AndroidUtils.openPlayStore(context)
                } catch (e: Throwable) {
                    // Errors are printed only when a debug flag is on; otherwise they are dropped
                    // silently.
                    if (DebugFlags.debug || DebugFlags.traceErrors) {
                        e.printStackTrace()
                    }
                }
            },
            ListItemLineBean(ViewUtils.dpToPx(0.5f).toInt())
        )
    }

    override fun onPageDetach() {
        setTitleText("")
    }
}
