/*
 * Routes callbacks from pairing, settings, notification, preset, recipe, history and dialog
 * screens through one Function1 whose behaviour is chosen by caseId. Each call site builds an
 * instance from caseId plus two untyped slots, invoke and extra. The matching branch casts those
 * slots, and the incoming arg, back to the types it expects, so a wrong combination fails with a
 * cast exception only when it is called. Several branches open a warranty web page and then close
 * pairing screens. Others pass a holder's bound item to a stored function, complete a future, or
 * remove rows from a BindRcvAdapter. Case 25 builds a case-24 instance as its own share-state
 * callback.
 */
package app.ui.callbacks

import app.config.AppGlobals
import app.adapter.BindRcvAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.selterex.SelteRexActionsFragment
import app.auth.AccountInfo
import app.auth.DeleteAccountCoroutine
import app.core2.ActivityResultHandler
import app.device2.UserSessionManager
import app.fragment.actions.ActionLambda
import app.holder.CallbackLambda
import app.holder.MultiTypeAdapter
import app.holder.MultiTypeViewHolder
import app.cooking.CookingLauncher
import app.home.holder.RecipeItemHolder
import app.notification.SettingFragment
import app.presets.ui.DeviceViewHolder
import app.recipe.details.BoundItemHolder
import app.ui.callbacks2.FlowItemListFragment
import com.dorvitec.api.bean.AddPresetModeBean
import com.dorvitec.api.bean.ApiAddPresetLabelBean
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.api.bean.ApiRecipesBean
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterImageDialogV2
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.dorvitec.databinding.HolderHomeItemRecipeBinding
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import com.dorvitec.ui.module.help.H5EventFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.pair_device.code.CodePairSuccessFragment
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device.find.BtFindDevicesFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device.wifi.SearchWifiFragment
import com.dorvitec.ui.module.setting.NotificationListFragment
import com.dorvitec.ui.module.share.CalmeLorFragment
import dialog.BottomTipDialog
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.core.trackRecipeSave
import imaging.ImageCompressRequest
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import app.ui.ColorResolver
import utils.AndroidUtils
import app.ui.myinfo.UiCallback
import com.facebook.internal.CallbackManagerImpl
import androidx.activity.result.ActivityResult
import app.dialog.DeviceDialogs
import app.login.FacebookLoginHandler
import state.cache.LiveDataUtils
import app.time.trackClick
import app.time.trackViewClick
import ui.picker.ImagePickerHelper
import web.UrlUtils
import java.util.concurrent.CancellationException

// One lambda class shared by many call sites; caseId selects which behaviour invoke runs.
class SwitchingLambda(val caseId: Int, val invoke: Any?, val extra: Any?) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * Builds case 23: the fragment goes in the invoke slot and the history id in extra, matching
     * the casts in that branch.
     */
    constructor(historyId: String?, fragment: SelteRexActionsFragment) : this(23, fragment, historyId)

    /**
     * Returns Unit in every case. arg is whatever the caller passes and is cast per branch, so its
     * expected type depends on caseId: a View, Boolean, Intent, Throwable, ActivityResult,
     * ApiDeviceModel or dialog.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(arg: Any?) {
        // An id not listed below does nothing; the group's library-copy case (a disk cache
        // editor's detach) stands in SwitchingLambdaCopies.
        when (this.caseId) {
            // After pairing by code, opens the warranty URL with the serial and model encoded as
            // the q parameter and records the click. It then closes the pairing screens and this
            // fragment.
            0 -> {
                val view = arg as View
                val context = view.context
                val fragment = invoke as CodePairSuccessFragment
                val machineSn = fragment.bean.machineSn
                val query = UrlUtils.encode(UrlUtils.warrantyPayload(machineSn, fragment.productModel))
                val requireContext = fragment.requireContext()
                DeviceDialogs.openWeb(
                    requireContext,
                    UrlUtils.appendQuery(extra as String, "q" to query),
                    false,
                    0,
                    "light",
                    28
                )
                if (context != null) {
                    context.trackClick(
                        "extendWarranty_click",
                        "position" to "afterpair",
                        "model" to fragment.productModel,
                        "typhur_device_sn" to fragment.deviceSn
                    )
                }
                // Closes the code-pairing entry screens before this fragment, so the whole
                // code-pairing flow is torn down once the warranty page has been opened.
                AndroidUtils.finishActivitiesOfClasses(CodePairFragment::class.java, DevicesH5SubFragment::class.java)
                ColorResolver.finish(fragment)
            }

            // Runs the same warranty flow as case 0 for Bluetooth pairing. Serial and model come
            // from BtConnectingFragment, and four screens of the Bluetooth and Wi-Fi setup chain
            // are closed.
            1 -> {
                val view = arg as View
                val fragment = invoke as BtConnectingFragment
                val query = UrlUtils.encode(UrlUtils.warrantyPayload(fragment.sn, fragment.model))
                val context = fragment.requireContext()
                DeviceDialogs.openWeb(
                    context,
                    UrlUtils.appendQuery(extra as String, "q" to query),
                    false,
                    0,
                    "light",
                    28
                )
                val context1 = view.context
                if (context1 != null) {
                    context1.trackClick(
                        "extendWarranty_click",
                        "position" to "afterpair",
                        "model" to fragment.model,
                        "typhur_device_sn" to fragment.sn
                    )
                }
                AndroidUtils.finishActivitiesOfClasses(
                    BtFindDevicesFragment::class.java,
                    SearchWifiFragment::class.java,
                    BtInputWifiFragment::class.java,
                    DevicesH5SubFragment::class.java
                )
                ColorResolver.finish(fragment)
            }

            // Hands the holder's bound bean, which may be null, to the stored function. Because
            // the cast to Function1<Any?, Any?> is unchecked, a function expecting a narrower type
            // fails only when it runs.
            2 -> {
                val item = (extra as MultiTypeViewHolder).bean
                (invoke as Function1<Any?, Any?>).invoke(item)
            }

            // Works as a two-way branch: true runs the function held in invoke and false runs the
            // one in extra. A null arg throws on the Boolean cast.
            3 -> {
                if ((arg as Boolean)) {
                    (invoke as Function0<Any?>).invoke()
                } else {
                    (extra as Function0<Any?>).invoke()
                }
            }

            4 -> {
                val intent = arg as Intent
                // Wraps the caller's result function in a case-2 CallbackLambda so the result of
                // the launched activity reaches it.
                val callback = CallbackLambda(2, extra as Function1<Any?, Any?>)
                (invoke as ActivityResultHandler<Intent, ActivityResult>).launch(intent, callback)
            }

            5 -> {
                // Completes the future with the outcome of the deferred.
                val error = arg as Throwable?
                val completer = invoke as CallbackToFutureAdapter.Completer<Any?>
                // A non-null Throwable means the deferred failed or was cancelled, and null means
                // it finished normally.
                if (error != null) {
                    // kotlinx CancellationException is an alias of this java.util.concurrent type
                    // on the JVM, so coroutine cancellation cancels the future.
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    // getCompleted throws while the deferred is still active, so this branch must
                    // only run after completion. The call is experimental, which is why invoke
                    // opts in to ExperimentalCoroutinesApi.
                    completer.set((extra as Deferred<*>).getCompleted())
                }
            }

            // Relays an item click. A null listener means no click handling is installed;
            // otherwise the listener gets the holder from extra together with the clicked view.
            6 -> {
                val view = arg as View
                val listener = invoke as Function2<RecyclerViewHolder<*, *>, View, Any?>?
                if (listener != null) {
                    listener.invoke(extra as RecyclerViewHolder<*, *>, view)
                }
            }

            7 -> {
                val result = arg as ActivityResult
                // -1 is Activity.RESULT_OK. Only then is the result passed to the Facebook
                // callback manager under the login request code; any other result closes the host
                // activity.
                if (result.resultCode == -1) {
                    (invoke as FacebookLoginHandler).callbackManager
                        .onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), result.resultCode, result.data)
                } else {
                    (extra as FragmentActivity).finish()
                }
            }

            // Handles a confirmed notification delete. The row is found by notificationId rather
            // than by a stored position, so removal does not depend on a position captured
            // earlier.
            8 -> {
                if (arg as Boolean) {
                    val notificationId = (extra as ApiNotificationPageBean).notificationId
                    val fragment = invoke as NotificationListFragment
                    val adapter = fragment.adapterLazy.value as BindRcvAdapter
                    val index = adapter.items.indexOfFirst {
                        (it as ApiNotificationPageBean).notificationId == notificationId
                    }
                    // indexOfFirst returns -1 when the item is already gone, and then nothing is
                    // removed. For example, items a, b and c with the id of b give index 1.
                    if (index >= 0) {
                        BindRcvAdapter.removeItem(adapter, index)
                    }
                    // Runs even when nothing was removed, so the empty state matches the current
                    // list.
                    fragment.updateEmptyState()
                }
            }

            // Forwards the notification bound to the holder. A holder with no bean yet is ignored.
            9 -> {
                val item = (invoke as BoundItemHolder).bean as ApiNotificationPageBean?
                if (item != null) {
                    (extra as Function1<ApiNotificationPageBean, Any?>).invoke(item)
                }
            }

            // The warranty link opened from settings carries a payload built without a serial or
            // model.
            10 -> {
                val query = UrlUtils.encode(UrlUtils.warrantyPayload(null, null))
                val fragment = invoke as SettingFragment
                val context = fragment.requireContext()
                DeviceDialogs.openWeb(
                    context,
                    UrlUtils.appendQuery(extra as String, "q" to query),
                    false,
                    0,
                    "light",
                    28
                )
                val context1 = fragment.context
                if (context1 != null) {
                    context1.trackClick("settings_warranty_click")
                }
            }

            11 -> {
                val fragment = invoke as FlowItemListFragment
                // showUnableToFind decides whether this list is choosing a region or a language.
                val isRegionMode = fragment.showUnableToFind
                val value = extra as String
                if (isRegionMode) {
                    // Switching region while signed in asks for confirmation first.
                    if (UserSessionManager.isLoggedIn()) {
                        // ActionLambda case 7 receives the fragment and the selected value and is
                        // invoked when the confirm button is tapped.
                        val action = ActionLambda(7, fragment, value)
                        val childFragmentManager = fragment.childFragmentManager
                        DeviceDialogs.showConfirmDialog(
                            childFragmentManager,
                            2131231103,
                            null,
                            AppGlobals.getFormattedString(2131886730),
                            AppGlobals.getFormattedString(2131886731),
                            AppGlobals.getFormattedString(2131886144),
                            { _: View -> action() }
                        )
                        // Returning here skips the tracking, the callback and the page close below
                        // when a signed-in user changes region.
                        return
                    }
                }
                // Reached for language changes and for region changes made while signed out, so
                // issignin is normally false in the region event.
                if (fragment.showUnableToFind) {
                    val context = fragment.context
                    if (context != null) {
                        context.trackClick("settings_switchregion", "issignin" to UserSessionManager.isLoggedIn())
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        context.trackClick("settings_switchlanguage_click")
                    }
                }
                // pendingCallback is a static hook and may be null. The page closes either way.
                val onSelected = FlowItemListFragment.pendingCallback
                if (onSelected != null) {
                    onSelected.invoke(value)
                }
                AndroidUtils.finishActivitiesOfClasses(FlowItemListFragment::class.java)
            }

            // Handles account deletion after the password dialog. The dialog is dismissed first,
            // then the delete request starts in the view model scope.
            12 -> {
                val dialog = arg as StronglyCenterDialogV2
                dialog.dismissAllowingStateLoss()
                val viewModel = invoke as AccountInfo
                val password = extra as String
                val liveData = viewModel.deleteAccountResult
                val context = EmptyCoroutineContext
                val start = CoroutineStart.DEFAULT
                // The loading check on deleteAccountResult stops a second request from starting
                // while one is running, for example after a double tap.
                if (!LiveDataUtils.isLoading(liveData)) {
                    viewModel.viewModelScope.launch(
                        context,
                        start,
                        { DeleteAccountCoroutine(liveData, true, viewModel, password).run() }
                    )
                }
            }

            13 -> {
                val item = (invoke as MultiTypeViewHolder).bean
                // A safe cast passes the bean on only when it is an ApiAddPresetLabelBean; null or
                // other bean types are ignored.
                val bean = item as? ApiAddPresetLabelBean
                if (bean != null) {
                    (extra as Function1<ApiAddPresetLabelBean, Any?>).invoke(bean)
                }
            }

            14 -> {
                val item = (invoke as MultiTypeViewHolder).bean
                // Applies the same filter as case 13, here for AddPresetModeBean.
                val bean = item as? AddPresetModeBean
                if (bean != null) {
                    (extra as Function1<AddPresetModeBean, Any?>).invoke(bean)
                }
            }

            // Handles choosing a device model for new presets. The adapter's payload function runs
            // first, then the add-presets screen opens for that model; a null model does nothing.
            15 -> {
                val model = arg as ApiDeviceModel?
                if (model != null) {
                    ((invoke as MultiTypeAdapter).payload as Function0<*>).invoke()
                    val context = (extra as ViewGroup).context
                    val deviceModel = model.deviceModel
                    CookingLauncher.launchAddPresets(context, deviceModel)
                }
            }

            16 -> {
                val item = (extra as DeviceViewHolder).bean
                (invoke as Function1<Any?, Any?>).invoke(item)
            }

            // Retries a failed web page. The failed flag is cleared before reloading, and a null
            // WebView only clears the flag.
            17 -> {
                (invoke as H5EventFragment).loadFailed = false
                val webView = extra as WebView?
                if (webView != null) {
                    webView.reload()
                }
            }

            18 -> {
                val granted = arg as Boolean
                val helper = invoke as ImagePickerHelper
                // Permission granted: the picked Uri is compressed and delivered through
                // UiCallback.
                if (granted) {
                    val request = ImageCompressRequest(8, false)
                    val callback = UiCallback(helper, 4)
                    request.callback = callback
                    val context = helper.fragment.requireContext()
                    request.start(context, extra as Uri, 100)
                } else {
                    // When permission is denied, the picker's listener, if set, receives an empty
                    // array so the caller still gets an answer.
                    val onResult = helper.onFilesAccepted
                    if (onResult != null) {
                        onResult.invoke(emptyArray<UriWrap>())
                    }
                }
            }

            // For a bottom dialog button, no handler means the button just dismisses the dialog.
            // With a handler, the handler decides whether the dialog closes.
            19 -> {
                val dialog = extra as BottomTipDialog
                val onClick = invoke as Function1<BottomTipDialog, Any?>?
                if (onClick == null) {
                    dialog.dismissAllowingStateLoss()
                } else {
                    onClick.invoke(dialog)
                }
            }

            20 -> {
                // Unlike case 19, a missing handler leaves the dialog open.
                val onClick = invoke as Function1<StronglyCenterDialogV2, Any?>?
                if (onClick != null) {
                    onClick.invoke(extra as StronglyCenterDialogV2)
                }
            }

            21 -> {
                // Same behaviour as case 20, for the image dialog.
                val onClick = invoke as Function1<StronglyCenterImageDialogV2, Any?>?
                if (onClick != null) {
                    onClick.invoke(extra as StronglyCenterImageDialogV2)
                }
            }

            // Handles a recipe card's favorite toggle. arg is the new state: it is written to the
            // bound recipe and tracked against recipeId, and an unfavorited card is removed when
            // shown in a favorites list.
            22 -> {
                val isFavorite = arg as Boolean
                val holder = invoke as RecipeItemHolder
                val recipe = holder.item as ApiRecipesBean?
                if (recipe != null) {
                    recipe.favorite = isFavorite
                }
                if (recipe != null) {
                    val recipeId = recipe.recipeId
                    if (recipeId != null) {
                        val favoriteBtn = (extra as HolderHomeItemRecipeBinding).favorites
                        favoriteBtn.trackRecipeSave(holder.userTrackMode, recipeId, isFavorite, "cover")
                    }
                }
                // For example, in the favorites list, toggling to false removes the row at its
                // current binding position, while toggling to true keeps it.
                if (holder.isFavoritesList && !isFavorite) {
                    // The safe cast means a holder that is detached or bound to another adapter
                    // type skips removal.
                    val adapter = holder.bindingAdapter as? BindRcvAdapter
                    if (adapter != null) {
                        BindRcvAdapter.removeItem(adapter, holder.bindingAdapterPosition)
                    }
                }
            }

            // Confirms deleting a history entry. The static pending action runs once and is
            // cleared, then the click is tracked with the id; with a null id, only the dialog
            // closes.
            23 -> {
                val dialog = arg as StronglyCenterImageDialogV2
                val historyId = extra as String?
                if (historyId != null) {
                    val pendingDeleteAction = SelteRexActionsFragment.pendingCallback
                    if (pendingDeleteAction != null) {
                        pendingDeleteAction.invoke()
                    }
                    // Clearing the static hook stops it from firing again or holding on to the
                    // action after this confirmation.
                    SelteRexActionsFragment.pendingCallback = null
                    val context = (invoke as SelteRexActionsFragment).context
                    if (context != null) {
                        context.trackClick("history_item_confirmdelete_click", "history_id" to historyId)
                    }
                }
                // The dialog is dismissed on every path, including a null history id.
                dialog.dismissAllowingStateLoss()
            }

            // Receives the share-state result from case 25 and opens the share screen with that
            // flag and the history's cook id and device model.
            24 -> {
                val isShareable = arg as Boolean
                val context = (invoke as LinearLayout).context
                val history = extra as ApiHistoryBean
                CalmeLorFragment.show(context, isShareable, history.cookUuid, history.deviceModel)
            }

            25 -> {
                val view = arg as View
                val fragment = invoke as SelteRexActionsFragment
                val history = fragment.historyBean
                if (history != null) {
                    view.trackViewClick("shareNow_click", "position" to "historyShare")
                    val cookUuid = history.cookUuid
                    // Builds a case-24 instance with the layout and the history, so the result of
                    // queryShareState opens the share screen.
                    val callback = SwitchingLambda(24, extra as LinearLayout, history)
                    CalmeLorFragment.queryShareState(cookUuid, callback)
                }
                // The parent sheet closes whether or not a history entry was loaded.
                SelteRexActionsFragment.dismissParentSheet(fragment)
            }

        }
    }
}
