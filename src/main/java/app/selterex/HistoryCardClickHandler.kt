/*
 * Handles clicks on the rows of the history actions sheet, with the action chosen by branch: 0
 * asks the device page to cook again, 1 opens the note editor, 2 shows the delete confirmation and
 * any other value opens the cooking graph. Each branch reads the history entry from the fragment's
 * historyBean. Each ends by dismissing the parent sheet through
 * SelteRexActionsFragment.dismissParentSheet, whether or not its action ran. The delete branch
 * also turns off the fragment's clearCallbackOnDestroy before that dismissal.
 */
package app.selterex

import app.config.AppGlobals
import app.time.trackClick
import app.time.trackViewClick
import android.content.Intent
import android.view.View
import app.ui.ColorResolver
import app.device2.UserSessionManager
import app.device2.UserSettings
import app.device4.DictUtils
import app.mirera.DevicesReloadLambda
import app.dialog.FragmentLauncher
import app.image2.ActivityLauncher
import app.time.trackClick
import app.ui.callbacks.SwitchingLambda
import app.webview.DispatchLambda
import com.google.gson.internal.LinkedTreeMap
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.main.MainFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import java.util.NoSuchElementException

internal class HistoryCardClickHandler(
    private val fragment: SelteRexActionsFragment,
    private val branch: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (branch) {
            0 -> {
                // Cook again from this history entry
                val n = fragment.historyBean
                val deviceModel = n?.deviceModel
                // A missing cook UUID is sent and tracked as an empty string, while a missing
                // device model skips both the request and the tracking.
                val cookUuid = n?.cookUuid ?: ""
                if (deviceModel != null) {
                    val devicesFragment = MainFragment.devicesFragment
                    // Without the devices fragment no cook request is sent, but the click is still
                    // tracked below.
                    if (devicesFragment != null) {
                        // Ask the H5 device page to start cooking with this history's settings
                        val map = HashMap<String, Any>()
                        map["action"] = "cookByHistory"
                        val params = HashMap<String, Any>()
                        params["deviceModel"] = deviceModel
                        params["cookUUID"] = cookUuid
                        map["params"] = params
                        // Serialized as
                        // {"action":"cookByHistory","params":{"deviceModel":…,"cookUUID":…}}; the
                        // same JSON string goes both to openUrl and to the reload callback.
                        val json = AppGlobals.gson.toJson(map)
                        ActivityLauncher.openUrl(json, DevicesReloadLambda(devicesFragment, json, 0))
                    }
                    val context = fragment.getContext()
                    if (context != null) {
                        context.trackClick(
                            "history_pop_cook_click",
                            "history_id" to cookUuid
                        )
                    }
                }
                SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
            }

            1 -> {
                // Note
                val n = fragment.historyBean
                if (n != null) {
                    val requireContext = fragment.requireContext()
                    // The entry is handed over through a static field, because the intent carries
                    // only the fragment class and the hide-keyboard flag; the field is set before
                    // the activity starts.
                    HistoryNoteFragment.cachedHistory = n
                    val intent = Intent(requireContext, FragmentContainerActivity::class.java)
                    intent.putExtra("KEY_FRAGMENT_CLS_NAME", HistoryNoteFragment::class.java)
                    intent.putExtra("KEY_AUTO_HIDE_IME_WHEN_CLICK_OUT_EDIT", true)
                    ActivityLauncher.startActivity(requireContext, intent, null)
                }
                view.trackViewClick("note_click")
                SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
            }

            2 -> {
                // Delete
                val string = fragment.getString(R.string.cook_app_delete_msg)
                val string2 = fragment.getString(R.string.cook_app_delete_identify)
                val string3 = fragment.getString(R.string.cook_app_pop_delete)
                val n = fragment.historyBean
                val s1 = n?.cookUuid
                // onDestroyView clears SelteRexActionsFragment.pendingCallback only while this
                // flag is true. Turning it off keeps that callback in place when the sheet is
                // dismissed below while the dialog is still showing.
                fragment.clearCallbackOnDestroy = false
                val parentFragment2 = fragment.parentFragment
                val parentFragment = parentFragment2?.parentFragment
                // The dialog is shown in the child fragment manager of the sheet's parent, so it
                // is not a child of the sheet that dismissParentSheet closes next. Any grandparent
                // other than MineHistoryFragment makes the !! throw NullPointerException.
                val fragmentWithRefresh2 = (parentFragment as? MineHistoryFragment)!!
                val childFragmentManager2 = fragmentWithRefresh2.childFragmentManager
                FragmentLauncher.showDialog(
                    childFragmentManager2,
                    R.drawable.dorvitec_cook_ic_hint_bubble.toInt(),
                    ColorResolver.resolveColor(fragment, R.color.dorvitec_cook_color_text.toInt()),
                    string,
                    string2,
                    string3,
                    SwitchingLambda(s1, fragment)
                )
                SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
            }

            else -> {
                // Graph
                val n = fragment.historyBean
                val deviceModel = n?.deviceModel
                if (deviceModel != null) {
                    val cacheResult = UserSessionManager.getAppDictList()
                    if (cacheResult != null) {
                        val bean =
                            DictUtils.findDictBean("view_chart", cacheResult)
                        var str: String? = null
                        // A page opens only when the view_chart value maps device models to nested
                        // maps that hold a "url" entry. Any other shape yields null, and nothing
                        // opens.
                        val dictValue = bean?.getDictValue() as? LinkedTreeMap<String?, Any?>
                        var model: String? = deviceModel
                        // Example: with keys A1 and WT5 and model XWT9, XWT9 is missing and
                        // contains WT, so WT5 is used. A null key reached during this scan makes
                        // the !! throw.
                        if (dictValue != null) {
                            // Unknown "WT" models fall back to the first "WT" entry of the dictionary
                            if (!dictValue.containsKey(model) && model!!.contains("WT")) {
                                val iterator = dictValue.keys.iterator()
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break
                                    }
                                    val s2 = iterator.next()
                                    if (s2!!.contains("WT")) {
                                        model = s2
                                        break
                                    }
                                }
                            }
                            // If the chosen model has no nested map or no "url" entry, str stays
                            // null and nothing opens; a url value that is not a string makes the
                            // cast throw.
                            val lambda = dictValue[model] as? LinkedTreeMap<String?, Any?>
                            val value: Any? =
                                if (lambda == null) null else lambda.entries.firstOrNull { entry ->
                                    val text = entry.key
                                    text == "url"
                                }?.value
                            val lambda3 = value as String?
                            str = lambda3
                        }
                        if (str != null) {
                            val n2 = fragment.historyBean
                            var s3: String? = null
                            if (n2 != null) {
                                s3 = n2.cookUuid
                            }
                            // Example: str P, UUID u1 and Fahrenheit on give
                            // P?cookUUID=u1&temperatureUnit=F, and that URL is also the argument
                            // of the dispatch callback.
                            val tempUnit: String =
                                if (UserSettings.isFahrenheit) "F" else "C"
                            val builder = "$str?cookUUID=$s3&temperatureUnit=$tempUnit"
                            ActivityLauncher.openUrl(builder, DispatchLambda(builder, 12))
                        }
                    }
                }
                SelteRexActionsFragment.Companion.dismissParentSheet(fragment)
            }
        }
    }
}
