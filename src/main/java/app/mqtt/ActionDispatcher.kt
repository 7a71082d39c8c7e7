/*
 * Turns one click, menu or data callback into the matching screen action, chosen by the integer
 * actionId that the instance carries. Each branch casts the stored target and the incoming
 * argument to the types that action expects, then works on that fragment, adapter, controller or
 * holder. A wrong pairing of id, target and argument fails with a ClassCastException at the first
 * cast. Most branches return Unit, but the transition-name branch returns a Boolean and the
 * Context branch returns the target itself. Some branches keep state across calls, such as a
 * pairing flag, a media item counter or a stored debug switch.
 */
package app.mqtt

import androidx.core.app.NotificationCompat
import androidx.core.view.ViewCompat
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.core2.ActivityTracker
import app.device.DeviceInfo
import app.device2.UserSessionManager
import app.device4.DictUtils
import app.devices.DeviceListAdapter
import app.image2.CommonUtils
import app.notification.SwitchItem
import app.recipe.RecipeDetailsViewModel
import app.recipe.ServingsFragment
import app.toast2.Toast
import app.ui.ColorResolver
import app.ui.callbacks2.FlowItemListFragment
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import pairdevice.find.callbacks.DeviceAdapter
import state.cache.LiveDataUtils
import utils.AndroidUtils
import app.adapter.BindRcvAdapter
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.player.AbstractPlayer
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.module.base.dorvitec.view.DorvitecFontText
import com.dorvitec.module.imageprocessor.module.UriWrap
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentBtInputWifiBinding
import com.dorvitec.dorvitec.databinding.FragmentSearchHistoryBinding
import com.dorvitec.dorvitec.databinding.FragmentSearchResultBinding
import com.dorvitec.dorvitec.databinding.FragmentSetProxyBinding
import com.dorvitec.ui.common.fragment.DevicesH5UrlDebugFragment
import com.dorvitec.ui.common.fragment.SetProxyFragment
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import com.dorvitec.ui.module.mqtt.WirelessProbeFloatingFragment
import com.dorvitec.ui.module.newfeature.NewFeatureFragment
import com.dorvitec.ui.module.pair_device.AbstractBtFragment
import com.dorvitec.ui.module.pair_device.AbstractNormalFragment
import com.dorvitec.ui.module.pair_device.beans.BtDeviceBean
import com.dorvitec.ui.module.pair_device.connect.BtConnectingFragment
import com.dorvitec.ui.module.pair_device.wifi.BtInputWifiFragment
import com.dorvitec.ui.module.pair_device_wt.AbstractBtV2Fragment
import com.dorvitec.ui.module.pair_device_wt.AbstractNormalV2Fragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.search.SearchHistoryFragment
import com.dorvitec.ui.module.second.SecondaryArticleFragment
import com.dorvitec.ui.module.second.SecondaryFragment
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignInEmailFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import app.config.DebugFlags
import app.bluetooth.DeviceModelResolver
import app.loader.GuideTextHandler
import app.region.RegionManager
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import logging.Logger
import paging.LoadResult
import paging.PageState
import pagingdata.LoadType
import app.paging.DataState
import pagingui.PagingController
import app.account.ModifyPasswordAction
import push.PushMessage
import app.calmelor.CalmeLorItemWithMedia
import app.calmelor.CalmeLorListSetup
import views.ViewUtils

/**
 * Shared click and callback handler; [actionId] selects the handler and [target] is the object it works on.
 */
class ActionDispatcher(
  @JvmField val target: Any?,
  @JvmField val actionId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * The same instance is called many times, so any state between calls lives in the target, not
   * here. The result is a Boolean for id 4 and the target for id 13; every other branch falls
   * through to Unit.
   */
  override fun invoke(receiver: Any?): Any? {
    val captured = target
    when (actionId) {

      0 -> {
        receiver as View
        ColorResolver.finish(captured as WirelessProbeActivityFragment)
      }

      1 -> {
        receiver as View
        val holder = captured as OverheatItemHolder
        val bean = holder.item as WirelessOverheatBean?
        bean?.let {
          it.onClick?.invoke(holder.itemPosition(), it)
        }
      }

      2 -> {
        receiver as View
        captured as WirelessProbeFloatingFragment
        // Uses the first tracked activity as the context and falls back to the application context
        // when no activity is tracked.
        val context: Context = ActivityTracker.activeActivities.firstOrNull() ?: AppGlobals.getApplication()
        CookingLauncher.launchFragment(context, WirelessProbeActivityFragment::class.java)
      }

      3 -> {
        receiver as View
        ColorResolver.finish(captured as NewFeatureFragment)
      }

      4 -> {
        // Works as a predicate over map entries whose values are Views. It is true only when the
        // view's transition name is in the target collection, so a view with no transition name
        // matches only if the collection holds null.
        val entry = receiver as Map.Entry<*, *>
        return (captured as Collection<Any?>).contains(ViewCompat.getTransitionName(entry.value as View))
      }

      5 -> {
        val item = receiver as MenuItem
        (captured as AbstractBtFragment<*>).onMenuItemSelected(item)
      }

      6 -> {
        receiver as MenuItem
        ColorResolver.finish(captured as AbstractNormalFragment<*>)
      }

      7 -> {
        val bean = receiver as BtDeviceBean
        // Log priority 4 with the Bluetooth manager tag; id 11 logs the same way.
        Logger.log(4, "item click $bean ", "dorvitec_app_bt_mgr", null)
        val version = bean.deviceInfo?.versionCode
        val adapter = captured as DeviceAdapter
        // A device that reports no version code skips this check and goes straight to the pairing
        // step.
        if (version != null && !adapter.supportVersionCodes.contains(version)) {
          Toast.showResIdToast(R.string.bt_need_newer_version_for_this_device)
        }
        else if (!adapter.pairEnabled) {
          adapter.pairEnabled = true
          adapter.connectAction(bean)
        }
      }

      8 -> {
        receiver as View
        (captured as BtInputWifiFragment).apply {
          val routerName = (bindingImpl.requireBinding() as FragmentBtInputWifiBinding).normalIconBinding.edit.text.toString()
          // An empty password field becomes "" through takeUnless, so the bundle never carries
          // null for the password.
          val routerPassword = (bindingImpl.requireBinding() as FragmentBtInputWifiBinding).passwordBinding.edit.text
            ?.takeUnless { it.isEmpty() }?.toString() ?: ""
          val deviceModel = DeviceModelResolver.resolveModel(deviceId, "")
          val models = DeviceModelResolver.deviceList
          // The model resolved from deviceId must match an entry in the resolver's device list.
          // When the list is null or has no match, nothing is launched and the tap has no visible
          // effect.
          val deviceInfo = models?.firstOrNull { it.deviceModel == deviceModel }
          deviceInfo?.let {
            val context = requireContext()
            val deviceModelName: String = it.deviceModelName
            val model: String = it.deviceModel
            val id: String = deviceId
            val device = bluetoothDevice
            Logger.log(6, "start BtConnectingFragment $id", null, null)
            val bundle = Bundle()
            // BtConnectingFragment receives these values under the numbered keys, and the
            // Bluetooth device under its own key.
            bundle.putString("DORVITEC_PARAMS_1", deviceModelName)
            bundle.putString("DORVITEC_PARAMS_2", model)
            bundle.putString("DORVITEC_PARAMS_3", routerName)
            bundle.putString("DORVITEC_PARAMS_4", routerPassword)
            bundle.putString("DORVITEC_PARAMS_5", id)
            bundle.putParcelable("bluetoothDevice", device)
            CookingLauncher.launchFragment(context, BtConnectingFragment::class.java, bundle)
          }
        }
      }

      9 -> {
        val item = receiver as MenuItem
        (captured as AbstractBtV2Fragment<*>).exitPairing(item)
      }

      10 -> {
        receiver as MenuItem
        ColorResolver.finish(captured as AbstractNormalV2Fragment<*>)
      }

      11 -> {
        val bean = receiver as DeviceInfo
        Logger.log(4, "item click $bean ", "dorvitec_app_bt_mgr", null)
        val version = bean.detail?.versionCode
        val adapter = captured as DeviceListAdapter
        // Same version gate as id 7, but there is no pairing flag here, so every accepted tap
        // reaches clickAction.
        if (version != null && !adapter.supportVersionCodes.contains(version)) {
          Toast.showResIdToast(R.string.bt_need_newer_version_for_this_device)
        }
        else {
          adapter.clickAction(bean)
        }
      }

      12 -> {
        val view = receiver as View
        // Without a loaded dictionary list, or without a regionMismatch URL for this model, the
        // tap does nothing.
        val list = UserSessionManager.getAppDictList()
        if (list != null) {
          val bean = captured as DeviceInfo
          DictUtils.getBluetoothUrl("regionMismatch", bean.model, list)?.let {
            AndroidUtils.openUrl(view.context, Uri.parse(it)
              .buildUpon()
              // The device's region: the country code read from its serial (groupName is the row's hint).
            .appendQueryParameter("region", bean.remark)
              .toString())
          }
        }
      }

      13 -> {
        receiver as Context
        // Ignores the Context it is given and always returns the captured object, so it works as a
        // fixed provider.
        return captured
      }

      14 -> {
        val view = receiver as View
        // The servings count is read from the tag of the servings text view. That tag must be an
        // Int, or the cast throws before any state changes.
        val tag: Int = (view.findViewById<DorvitecFontText>(
          R.id.servings_text).tag as Int)
        (captured as ServingsFragment).run {
          // The view model is taken from the host activity, so the recipe details screen that
          // shares it sees the rebuilt ingredients and the new servings value.
          val viewModel = ViewModelProvider(CommonUtils.getHostActivity(this)).get(RecipeDetailsViewModel::class.java)
          val state = viewModel.getApiBeanData().value
          viewModel.buildIngredients(state?.apiBean, tag)
          LiveDataUtils.updateValue(viewModel.servingsData.value, tag)
          (parentFragment as? DialogFragment)?.dismiss()
        }
      }

      15 -> {
        // The status may be null, and it then appears as "null" in both the log line and the
        // report.
        val status = receiver as Int?
        val message = "MQTT connectingStatus $status"
        (captured as AppLogger).also {
          Logger.log(2, message, null, "")
          it.report("app mqtt change $status")
        }
      }

      16 -> {
        val builder = receiver as NotificationCompat.Builder
        builder.apply {
          // Priority 1 is NotificationCompat.PRIORITY_HIGH and visibility 1 is VISIBILITY_PUBLIC.
          setPriority(1)
          // All defaults, lights included (setDefaults sets the show-lights flag)
          setDefaults(-1)
          setAutoCancel(true)
          setVisibility(1)
          val intent = Intent("ACTION_PUSH_MESSAGE")
          (captured as PushMessage).data?.let { map ->
            val bundle = Bundle()
            // Each payload entry is copied as a string extra, so keys and values must be strings
            // or null, or the cast throws.
            for ((key, value) in map) {
              bundle.putString(key as String?, value as String?)
            }
            intent.putExtras(bundle)
          }
          // Uses the most recently tracked activity, unlike id 2, which takes the first one.
          val context: Context = ActivityTracker.activeActivities.lastOrNull() ?: AppGlobals.getApplication()
          // Request code 0 with FLAG_UPDATE_CURRENT means every push notification shares one
          // PendingIntent, and each new one replaces the extras of the last.
          setContentIntent(PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
          ))
        }
      }

      17 -> {
        val result = receiver as LoadResult
        val controller = captured as PagingController
        // States -2 and -1 only call the empty and error hooks, 1 carries page data, and 10
        // signals that loading has ended. Any other state is ignored.
        when (result.state) {
          -2 -> controller.onLoadEmpty?.invoke()
          -1 -> controller.onLoadError?.invoke()
          1 -> {
            var isDataEmpty = true
            val pageData = result.data as PageState?
            if (pageData != null) {
              val page = pageData.page
              val data = pageData.pages
              // pages is keyed by page number. The result counts as empty only when page 1 has a
              // null or empty list. For example, an empty list on page 3 is still appended and
              // reported as HasData.
              isDataEmpty = page == 1 && (data.get(1) as Collection<*>?).isNullOrEmpty()
              if (!isDataEmpty) {
                if (page == 1) {
                  // Page 1 replaces the whole list. Its second argument is true when more pages
                  // follow, and its third is true only for an InitWithOldMulti load.
                  controller.adapter.submitList(
                    data.get(1) as List<Any?>?,
                    !pageData.isLastPage,
                    result.loadType == LoadType.InitWithOldMulti.code
                  )
                }
                else {
                  val adapter = controller.adapter
                  val list = data.get(page) as List<Any?>?
                  val hasMore = !pageData.isLastPage
                  // Appending a later page requires a load-more callback on the adapter. Without
                  // one this throws, because a page above 1 can only come from a load-more
                  // request.
                  if (adapter.loadMoreCallback == null) {
                    Log.e("dorvitec_app", "You do not supportLoadMore!")
                    throw IllegalStateException("You do not supportLoadMore!")
                  }
                  adapter.loadMoreEnabled = hasMore
                  adapter.appendItems(list)
                }
                controller.onStateChange?.invoke(DataState.HasData)
              }
            }
            // A null PageState also reaches this branch, so it clears the list and reports Empty
            // as an empty first page does.
            if (isDataEmpty) {
              controller.adapter.submitList(emptyList<Any?>(), false, false)
              controller.onStateChange?.invoke(DataState.Empty)
            }
          }
          10 -> controller.onLoadEnd?.invoke()
        }
      }

      18 -> {
        receiver as View
        val fragment = captured as NewPasswordFragment
        // All three checks show a toast and stop. A request is sent only when both fields are
        // filled and the new password matches its repetition as text.
        if (fragment.oldPsw.isBlank()) {
          Toast.showToastFromFragment(fragment, fragment.getString(R.string.passward_can_not_empty))
        }
        else if (fragment.newPsw.isNullOrBlank()) {
          Toast.showToastFromFragment(fragment, fragment.getString(R.string.passward_can_not_empty))
        }
        else if (fragment.newPsw.toString() != fragment.newPswAgain.toString()) {
          Toast.showToastFromFragment(fragment, fragment.getString(R.string.two_passward_is_not_equal))
        }
        else {
          val viewModel = fragment.currentPasswordViewModel
          val old: String = fragment.oldPsw
          val newPassword = fragment.newPsw?.toString()
          if (newPassword != null) {
            val userEmail = UserSessionManager.getUserInfo()?.userEmail
            // Without a signed-in user email, the change request is quietly skipped.
            if (userEmail != null) {
              val result = viewModel.changePasswordResult
              // Skip when a request for this result is already running
              if (!LiveDataUtils.isLoading(result)) {
                // Runs in the view model's scope, so the request outlives this click but is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                  ModifyPasswordAction(result, true, viewModel, old, newPassword, userEmail).execute()
                }
              }
            }
          }
        }
      }

      19 -> {
        val editable = receiver as Editable?
        val visible = !(editable == null || editable.isBlank())
        val fragment = captured as SearchHistoryFragment
        (fragment.bindingImpl.getBinding() as FragmentSearchHistoryBinding).searchEdit.alpha = if (visible) 1.0f else 0.5f
        ViewUtils.setVisible((fragment.bindingImpl.getBinding() as FragmentSearchHistoryBinding).deleteIcon, visible)
      }

      20 -> {
        val state = receiver as DataState
        (captured as SecondaryArticleFragment).run {
          // The progress bar is hidden for every state. Only ordinal 0 hides the empty text,
          // ordinal 1 shows it, and other states leave it as it was.
          ViewUtils.hide((bindingImpl.getBinding() as FragmentSearchResultBinding).progressBar)
          when (state.ordinal) {
            0 -> ViewUtils.hide((bindingImpl.getBinding() as FragmentSearchResultBinding).emptyText)
            1 -> ViewUtils.show((bindingImpl.getBinding() as FragmentSearchResultBinding).emptyText)
            else -> {}
          }
        }
      }

      21 -> {
        val state = receiver as DataState
        (captured as SecondaryFragment).run {
          // Same handling as id 20, for the secondary list screen.
          ViewUtils.hide((bindingImpl.getBinding() as FragmentSearchResultBinding).progressBar)
          when (state.ordinal) {
            0 -> ViewUtils.hide((bindingImpl.getBinding() as FragmentSearchResultBinding).emptyText)
            1 -> ViewUtils.show((bindingImpl.getBinding() as FragmentSearchResultBinding).emptyText)
            else -> {}
          }
        }
      }

      22 -> {
        // The Boolean argument is ignored, and the item flips its own stored checked value, so the
        // listener always receives the toggled value.
        receiver as Boolean
        (captured as SwitchItem).also { toggle ->
          toggle.checked = !toggle.checked
          toggle.onSelectListener.invoke(toggle.checked)
        }
      }

      23 -> {
        val focusChange = (receiver as Number).toInt()
        (captured as AbstractPlayer).also { player ->
          player.listeners.toList().forEach { it.onAudioFocusChange(player, focusChange) }
        }
      }

      24 -> {
        val wrap = receiver as UriWrap
        var duration = 0L
        val collector = captured as CalmeLorListSetup
        // Size-limited picks are recorded without the size and duration test and are always marked
        // as not acceptable; only a video gets its real duration.
        if (wrap.beLimitedSize) {
          val isVideo = !wrap.isImage
          val fragment = collector.fragment
          val limitedDuration = if (isVideo) {
            CookingLauncher.getVideoDurationMs(fragment.requireContext(), wrap.uri)
          } else {
            0L
          }
          val item = CalmeLorItemWithMedia(wrap, isVideo, limitedDuration, false)
          Logger.log(6, "oneByOne limited $wrap isVideo $isVideo", null, null)
          // The counter is the next slot. The last slot, selectLimit - 1, is overwritten in place
          // instead of inserted. For example, with selectLimit 9, calls at counter 0 to 7 insert
          // and the call at counter 8 replaces slot 8.
          val index = collector.counter
          val last = fragment.selectLimit - 1
          if (index == last) BindRcvAdapter.setItem(collector.adapter, last, item)
          else BindRcvAdapter.addItem(collector.adapter, item, index)
          collector.counter++
        }
        else {
          val isVideo = !wrap.isImage
          val isImage = wrap.isImage
          val fragment = collector.fragment
          if (isVideo) {
            duration = CookingLauncher.getVideoDurationMs(fragment.requireContext(), wrap.uri)
          }
          // Images up to 10 MB; videos up to 300 MB and shorter than 30 s
          val isGoodOne = (isImage && wrap.fileSize <= 10485760L) ||
            (isVideo && wrap.fileSize <= 314572800L && duration < 30000L)
          Logger.log(6, "oneByOne ${wrap.uri} isVideo $isVideo, isImage $isImage, duration $duration isGoodOne $isGoodOne", null, null)
          val item = CalmeLorItemWithMedia(wrap, isVideo, duration, isGoodOne)
          val index = collector.counter
          val last = fragment.selectLimit - 1
          if (index == last) BindRcvAdapter.setItem(collector.adapter, last, item)
          else BindRcvAdapter.addItem(collector.adapter, item, index)
          collector.counter++
        }
      }

      25 -> {
        receiver as View
        (captured as SignUpEmailFragment).apply {
          val title = getString(R.string.term_of_user_agreement)
          // The region picker, as on the sign-in page: the picked name becomes the region.
          val list = RegionManager.getSortedRegionNames()
          // The current region name is passed as the preselected entry, and the chosen name goes
          // to GuideTextHandler.trimAction.
          CommonUtils.showSelectionDialog(
            this,
            title,
            list ?: emptyList(),
            RegionManager.getCurrentRegionName(),
            true,
            { GuideTextHandler.trimAction(it) }
          )
        }
      }

      26 -> {
        receiver as View
        (captured as DevicesH5UrlDebugFragment).apply {
          // Reads the stored flag with false as the default and writes back its inverse, so each
          // tap toggles it; the first tap stores true.
          ui.util.ViewUtils.putStoredValue(!(ui.util.ViewUtils.getStoredValue(false, "isDevicesH5CtrlDebug") as Boolean), "isDevicesH5CtrlDebug")
          // Shows the new state
          onPageSaveState(null)
        }
      }

      27 -> {
        receiver as View
        val list = UserSessionManager.getAppDictList()
        if (list != null) {
          // Looks up the help URL under the help, region and url path; a missing dictionary or
          // entry leaves the tap without effect.
          val s = DictUtils.findDictValue(list, "help", "region", "url")
          s?.let { AndroidUtils.openUrl((captured as FlowItemListFragment).requireContext(), it) }
        }
      }

      28 -> {
        receiver as View
        val fragment = captured as SetProxyFragment
        // The host is stored as typed, even when it is empty.
        SetProxyFragment.proxyAddress = fragment.binding.hostInput.edit.text.toString()
        // Any parse failure, such as an empty or non-numeric port field, yields null, which is
        // stored as port 0.
        val port: Int? = try {
          Integer.parseInt(fragment.binding.portInput.edit.text.toString())
        } catch (e: Throwable) {
          if (DebugFlags.debug || DebugFlags.verbose) {
            e.printStackTrace()
          }
          null
        }
        SetProxyFragment.proxyPort = port ?: 0
        // Close every screen and stop the process so the new proxy is used on next start
        for (activity in ActivityTracker.activeActivities.toList()) {
          activity.finish()
        }
        exitProcess(-1)
      }

      else -> {
        receiver as View
        (captured as VerifyEmailFragment).apply {
          // Origins 1 to 3 first close the whole sign-in and password flow so that the sign-in
          // screen opens on a clean stack. Origin 4 only closes this screen, and any other origin
          // opens sign-in over the existing screens.
          when (fromType) {
            1, 2, 3 -> {
              AndroidUtils.finishActivitiesOfClasses(
                GuideFragment::class.java,
                SignInEmailFragment::class.java,
                SignUpEmailFragment::class.java,
                ResetPasswordFragment::class.java,
                NewPasswordFragment::class.java
              )
              CookingLauncher.launchSignInEmail(requireContext(), email)
              ColorResolver.finish(this)
            }
            4 -> {
              ColorResolver.finish(this)
            }
            else -> {
              CookingLauncher.launchSignInEmail(requireContext(), email)
              ColorResolver.finish(this)
            }
          }
        }
      }

    }
    // Reached by every branch except ids 4 and 13, which return their own values.
    return Unit
  }
}
