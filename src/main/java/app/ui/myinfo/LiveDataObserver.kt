/*
 * Reacts to LiveData updates for several fragments, choosing the reaction by the integer kind
 * given at construction. Kinds 0, 2 to 6 and the default branch expect a BindResponse and act only
 * when its data is non-null and its status is 2. They then update the matching screen: user info,
 * search history chips, region name, temperature display, update prompt, refresh indicator or
 * history list. Kind 1 instead receives a lifecycle owner and puts a DialogFragment's view into
 * its dialog.
 */
package app.ui.myinfo

import android.util.Log
import views.setOnClick
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import app.toast2.Toast
import app.device2.UserSettings
import app.region.RegionManager
import app.update.AppUpdateFragment
import app.ui.ColorResolver
import com.dorvitec.api.bean.ApiCheckUpdateBean
import com.dorvitec.api.bean.ApiUserInfoBean
import com.dorvitec.api.bean.table.SearchHistoryTable
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentGuideBinding
import com.dorvitec.dorvitec.databinding.FragmentMineBinding
import com.dorvitec.dorvitec.databinding.FragmentSearchHistoryBinding
import com.dorvitec.ui.common.fragment.TemperaturePickerDialog
import com.dorvitec.ui.module.mine.MineFragment
import com.dorvitec.ui.module.mine_history.MineHistoryFragment
import com.dorvitec.ui.module.my_info.MyInfoFragment
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.sign.GuideFragment
import app.core2.BindResponse
import kotlinx.coroutines.launch
import search.SearchHistoryAction
import views.ViewUtils

/**
 * kind selects the branch in onChanged. A fragment or value of the wrong class throws
 * ClassCastException when a value arrives.
 */
class LiveDataObserver(
    @JvmField val fragment: Fragment,
    @JvmField val kind: Int
) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val refreshResult = p0 as BindResponse
                val data = refreshResult.data
                if (data != null && refreshResult.status == 2) {
                    val bean = data as ApiUserInfoBean
                    val myInfoFragment = fragment as MyInfoFragment
                    // showUserInfo runs in a coroutine on the fragment's lifecycle scope, which is
                    // cancelled when the fragment is destroyed.
                    myInfoFragment.lifecycleScope.launch {
                        myInfoFragment.showUserInfo(bean)
                    }
                }
            }

            1 -> {
                // A null owner is ignored. Any non-null owner triggers the attach step, and the
                // owner itself is not used any further.
                if ((p0 as LifecycleOwner?) != null) {
                    val dialog = fragment as DialogFragment
                    if (dialog.showsDialog) {
                        val view = dialog.requireView()
                        // A view that already has a parent cannot become the dialog's content, so
                        // this fails fast with IllegalStateException.
                        if (view.parent != null) {
                            throw IllegalStateException("DialogFragment can not be attached to a container view")
                        }
                        val dialog2 = dialog.dialog
                        if (dialog2 != null) {
                            // Level 3 is Log.DEBUG, so the message is built and logged only when
                            // debug logging is enabled for the FragmentManager tag.
                            if (Log.isLoggable("FragmentManager", 3)) {
                                Log.d(
                                    "FragmentManager",
                                    "DialogFragment " + this + " setting the content view on " + dialog2
                                )
                            }
                            dialog2.setContentView(view)
                        }
                    }
                }
            }

            2 -> {
                val refreshResult = p0 as BindResponse
                val data = refreshResult.data
                if (data != null && refreshResult.status == 2) {
                    @Suppress("UNCHECKED_CAST")
                    val list = data as List<SearchHistoryTable>
                    val fragment2 = fragment as SearchHistoryFragment
                    val bindingImpl = fragment2.bindingImpl
                    ViewUtils.setVisible(
                        (bindingImpl.getBinding() as FragmentSearchHistoryBinding).historyLayout,
                        list.isNotEmpty()
                    )
                    (bindingImpl.getBinding() as FragmentSearchHistoryBinding).historyLayout.removeAllViews()
                    // The layout is cleared just before this loop, so each update rebuilds the
                    // chips from the list instead of adding to the old ones.
                    for (historyTable in list) {
                        val flowLayout =
                            (bindingImpl.getBinding() as FragmentSearchHistoryBinding).historyLayout
                        val keyword =
                            historyTable.keyword
                        // Each keyword becomes a chip that is at least 35 dp wide, centered
                        // horizontally, and uses 13.5 sp text. Tapping it runs SearchHistoryAction
                        // with that keyword.
                        val textView = DorvitecFontText(fragment2.requireContext())
                        textView.setText(keyword)
                        textView.setMinWidth(ViewUtils.dp(35))
                        textView.setGravity(1)
                        textView.setBackgroundResource(R.drawable.dorvitec_selector_btn_common)
                        // The padding values are read as Number and truncated by toInt; for
                        // example, 12.6 becomes 12.
                        textView.setPadding(
                            (fragment2.horizontalPadding.value as Number).toInt(),
                            (fragment2.verticalPadding.value as Number).toInt(),
                            (fragment2.horizontalPadding.value as Number).toInt(),
                            (fragment2.verticalPadding.value as Number).toInt()
                        )
                        textView.setTextColor(ColorResolver.getColor(textView, R.color.dorvitec_text_6c6c6c))
                        textView.setTextSize(2, 13.5f)
                        textView.setOnClick(null, SearchHistoryAction(fragment2, keyword, 0))
                        flowLayout.addView(textView)
                    }
                    // The delete icon and the empty text are never both visible. An empty list
                    // shows only emptyText, and a non-empty list shows the delete icon along with
                    // the chips.
                    val notEmpty = list.isNotEmpty()
                    ViewUtils.setVisible(
                        (bindingImpl.getBinding() as FragmentSearchHistoryBinding).deleteIcon,
                        notEmpty
                    )
                    ViewUtils.setVisible(
                        (bindingImpl.getBinding() as FragmentSearchHistoryBinding).emptyText,
                        !notEmpty
                    )
                }
            }

            3 -> {
                val refreshResult = p0 as BindResponse
                if (refreshResult.data != null && refreshResult.status == 2) {
                    val header = fragment as GuideFragment
                    val textView2 = (header.bindingImpl.getBinding() as FragmentGuideBinding).imageText
                    // The name comes from RegionManager, not from the response. The data only has
                    // to be non-null.
                    textView2.setText(
                        RegionManager.instance.getCurrentRegionName()
                    )
                }
            }

            4 -> {
                val refreshResult = p0 as BindResponse
                val data = refreshResult.data
                if (data != null && refreshResult.status == 2) {
                    val enabled = data as Boolean
                    val fragment = fragment as TemperaturePickerDialog
                    // The first successful value only clears firstLoad. From the second value on,
                    // the display is updated, with the Boolean passed as its first argument.
                    if (fragment.firstLoad) {
                        fragment.firstLoad = false
                    } else {
                        fragment.updateTemperatureDisplay(enabled, false)
                    }
                }
            }

            5 -> {
                val refreshResult = p0 as BindResponse
                val data = refreshResult.data
                if (data != null && refreshResult.status == 2) {
                    val bean = data as ApiCheckUpdateBean
                    val h = fragment as AppUpdateFragment
                    // Only the first task is considered. An empty list, or a null or blank taskId,
                    // falls through to the no-update toast.
                    val task = bean.tasks.firstOrNull()
                    if (task != null) {
                        val taskId = task.taskId
                        if (taskId != null && taskId.isNotBlank()) {
                            // Each known mode shows the dialog. Force passes true as the first
                            // argument and the others pass false. An unknown mode returns with
                            // neither a dialog nor a toast.
                            when (task.upgradeMode) {
                                "manual" -> {
                                    h.showUpdateDialog(false, task)
                                    return
                                }

                                "force" -> {
                                    h.showUpdateDialog(true, task)
                                    return
                                }

                                "once" -> {
                                    // Prompt only once per version code
                                    if (UserSettings.lastCheckUpdateVersionCode != task.versionCode) {
                                        // Example: a stored code of 10 and a task code of 11 store
                                        // 11 and show the prompt. The next response carrying 11
                                        // returns silently.
                                        UserSettings.lastCheckUpdateVersionCode = task.versionCode
                                        h.showUpdateDialog(false, task)
                                    }
                                    return
                                }

                                "notice" -> {
                                    h.showUpdateDialog(false, task)
                                    return
                                }
                            }
                            return
                        }
                    }
                    // The toast is skipped when noUpdateToast is blank.
                    if (h.noUpdateToast.isNotBlank()) {
                        Toast.showToastFromFragment(h, h.noUpdateToast)
                    }
                }
            }

            6 -> {
                val refreshResult = p0 as BindResponse
                // Only the refresh indicator is stopped. The data itself is not read.
                if (refreshResult.data != null && refreshResult.status == 2) {
                    ((fragment as MineFragment).bindingImpl.getBinding() as FragmentMineBinding).coordinatorLayout.refresher.refreshCompleted()
                }
            }

            else -> {
                val refreshResult = p0 as BindResponse
                if (refreshResult.data != null && refreshResult.status == 2) {
                    val fragment = fragment as MineHistoryFragment
                    // createAdapter is called on every update, and notifyDataSetChanged goes to
                    // the adapter it returns.
                    fragment.createAdapter().notifyDataSetChanged()
                }
            }
        }
    }
}
