/*
 * Opens screens and dialogs, and keeps a local cache of notification settings. Screens open by
 * putting a fragment class and an argument Bundle into an Intent for FragmentContainerActivity or
 * WebFragmentContainerActivity. Dialogs host their content in a bottom sheet or a centred dialog
 * on the caller's child fragment manager. loadNotificationSettings fetches the global setting and
 * the per-device list from ServerApi and stores each as JSON under "notificationSettingCache" and
 * "notifySettingListCache". The static readers parse those strings back with AppGlobals.gson, and
 * isDeviceNotificationEnabled combines both to answer for one device.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.AccountViewModel
import app.api.data.ServerApi
import app.config.AppGlobals
import app.image2.ActivityLauncher
import app.recipe.IntentLauncherLambda
import app.ui.callbacks.SwitchingLambda
import com.dorvitec.api.bean.ApiNotificationSettingBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.dorvitec.module.android.mvvm.binding.WebFragmentContainerActivity
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.module.base.dorvitec.dialogv2.StronglyCenterDialogV2
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.sign.GuideFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import com.dorvitec.ui.module.verify_email.VerifyEmailFragment
import dialog.BottomSheetHostDialog
import dialog.CenterDialogBinder
import ui.util.ViewUtils

class AppNavigator {

    companion object {

        /**
         * The dialog arguments wrap a second bundle: the outer one names the fragment class to
         * host, and the inner one under DORVITEC_PARAMS_3 is passed to that fragment.
         */
        fun showEditTextDialog(hostFragment: BaseBindingFragment<*>, text: String?, hint: String?, title: String?, deviceId: String?) {
            // The dialog goes on the host's child fragment manager, so it belongs to that fragment
            // rather than to the activity.
            val childFragmentManager = hostFragment.childFragmentManager
            val params = Bundle()
            params.putInt("DORVITEC_PARAMS_1", 2)
            params.putString("DORVITEC_PARAMS_2", text)
            params.putString("DORVITEC_PARAMS_3", hint)
            params.putString("DORVITEC_PARAMS_4", title)
            // deviceId travels in the same inner bundle as the text, hint and title, so the hosted
            // fragment receives all four together.
            params.putString("deviceId", deviceId)
            val dialog = BottomSheetHostDialog(true)
            val arguments = Bundle()
            arguments.putSerializable("DORVITEC_PARAMS_1", EditTextFragment::class.java)
            arguments.putInt("DORVITEC_PARAMS_2", 0)
            arguments.putBundle("DORVITEC_PARAMS_3", params)
            arguments.putBoolean("canCancel", true)
            dialog.arguments = arguments
            dialog.show(childFragmentManager, "FragmentBottomSheetDialogV2")
        }

        fun showPasswordConfirmDialog(fragment: BaseBindingFragment<*>, vm: AccountViewModel, psw: String) {
            val childFragmentManager = fragment.childFragmentManager
            // Fragment.getString needs an attached fragment, so this must be called while the host
            // is attached.
            val title = fragment.getString(2131886251)
            val content = fragment.getString(2131886252)
            val confirmText = fragment.getString(2131886249)
            val onConfirm = SwitchingLambda(12, vm, psw)
            val dialog = StronglyCenterDialogV2()
            // Besides the title and content, only the confirm label and the confirm action built
            // from vm and psw are set; the second binder argument is left null.
            dialog.binder = CenterDialogBinder(confirmText, null, title, content, onConfirm)
            dialog.show(childFragmentManager, "StronglyCenterDialogV2")
        }

        /**
         * This and the next three helpers share one shape: positional DORVITEC_PARAMS keys in a
         * Bundle stored under KEY_FRAGMENT_ARGUMENTS, and the fragment class under
         * KEY_FRAGMENT_CLS_NAME.
         */
        fun startVerifyEmail(type: Int, context: Context, email: String, extra: String?) {
            val bundle = Bundle()
            bundle.putString("DORVITEC_PARAMS_1", email)
            // The receiving fragment must read the email from key 1, the type from key 2 and the
            // extra from key 3.
            bundle.putInt("DORVITEC_PARAMS_2", type)
            bundle.putString("DORVITEC_PARAMS_3", extra)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", VerifyEmailFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startCurrentPassword(context: Context, type: Int) {
            val bundle = Bundle()
            bundle.putInt("DORVITEC_PARAMS_1", type)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", CurrentPasswordFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startSignUpEmail(context: Context, email: String?) {
            val bundle = Bundle()
            bundle.putString("DORVITEC_PARAMS_1", email)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", SignUpEmailFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun startGuide(context: Context, flag: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("DORVITEC_PARAMS_1", flag)
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", GuideFragment::class.java)
            intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            ActivityLauncher.startActivity(context, intent, null)
        }

        /**
         * Same as the four-argument form with extra left null; note that type moves from the first
         * parameter to the last.
         */
        fun startVerifyEmail(context: Context, email: String, type: Int) {
            startVerifyEmail(type, context, email, null)
        }

        fun startWebFragment(context: Context, clazz: Class<*>, bundle: Bundle? = null) {
            // Unlike startFragment, the launch goes through an IntentLauncherLambda built from the
            // context instead of ActivityLauncher.
            val intentBlock = IntentLauncherLambda(context, 2)
            val intent = Intent(context, WebFragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", clazz)
            // Without a bundle, the KEY_FRAGMENT_ARGUMENTS extra is left out entirely rather than
            // sent as an empty Bundle.
            if (bundle != null) {
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            }
            intentBlock.invoke(intent)
        }

        /**
         * Opens [clazz] in FragmentContainerActivity with [bundle] as its arguments. [defaultsMask]
         * is the compiled default-arguments mask the CalmeLor callers still pass (24); it changes
         * nothing.
         */
        fun startFragment(context: Context, clazz: Class<*>, bundle: Bundle? = null, defaultsMask: Int = 0) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("KEY_FRAGMENT_CLS_NAME", clazz)
            if (bundle != null) {
                intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle)
            }
            ActivityLauncher.startActivity(context, intent, null)
        }

        fun showEditNameDialog(fragment: BaseBindingFragment<*>, name: String?, deviceId: String?) {
            // The current name is passed as both the text and the hint of the edit dialog.
            showEditTextDialog(fragment, name, name, fragment.getString(2131886266), deviceId)
        }

        fun getCachedNotificationSetting(): ApiNotificationSettingBean? {
            val cachedNotificationSetting = ViewUtils.getStoredString(
                "notificationSettingCache",
                null
            )
            // Returns null when nothing is stored or the stored string is empty; otherwise it
            // parses the JSON written by loadNotificationSettings.
            if (cachedNotificationSetting == null || cachedNotificationSetting.isEmpty()) {
                return null
            }
            return if (ApiNotificationSettingBean::class.java == String::class.java) {
                cachedNotificationSetting as ApiNotificationSettingBean
            } else {
                val mNewSerializeType = AppGlobals.gson

                // Parsing uses the type from NotificationSettingBeanType so that Gson builds an
                // ApiNotificationSettingBean.
                mNewSerializeType.fromJson(
                    cachedNotificationSetting,
                    NotificationSettingBeanType().type
                )
            }
        }

        fun getCachedNotifySettingList(): List<ApiNotificationSettingDeviceBean> {
            val cachedNotificationSettingList = ViewUtils.getStoredString(
                "notifySettingListCache",
                ""
            )
            // A missing value and an empty stored value both give an empty list, so callers never
            // get null here.
            if (cachedNotificationSettingList == null || cachedNotificationSettingList.isEmpty()) {
                return emptyList()
            }

            val value: List<ApiNotificationSettingDeviceBean> = if (MutableList::class.java == String::class.java) {
                cachedNotificationSettingList as List<ApiNotificationSettingDeviceBean>
            } else {
                // The list type comes from NotificationSettingDeviceListType because List<...>
                // loses its element type at runtime, and Gson needs it to build
                // ApiNotificationSettingDeviceBean elements.
                val settingListBeanNeedJSONString: List<ApiNotificationSettingDeviceBean> = AppGlobals.gson.fromJson(
                    cachedNotificationSettingList,
                    NotificationSettingDeviceListType().type
                )
                settingListBeanNeedJSONString
            }
            return value
        }

        fun isDeviceNotificationEnabled(deviceId: String?): Boolean {
            // A null id returns enabled before either cache is read.
            if (deviceId == null) {
                return true
            }
            val cachedNotificationSetting =
                getCachedNotificationSetting()
            // A missing global setting does not disable anything. Only a stored bean with
            // deviceNotification false does, and it then overrides every per-device entry.
            if (cachedNotificationSetting != null && !cachedNotificationSetting.deviceNotification) {
                return false
            }
            // the first entry for the device decides
            for (swt in getCachedNotifySettingList()) {
                if (swt.deviceId == deviceId) {
                    return swt.notificationSetting
                }
            }
            // No entry for the device means enabled. For example, with the global setting on and a
            // list holding only deviceId "a" with notificationSetting false, "a" gives false and
            // "b" gives true.
            return true
        }

        fun toLibraryFileName(libraryName: String): String {
            // Names already shaped like lib<name>.so pass through unchanged. Anything else goes to
            // System.mapLibraryName, which on Android turns "foo" into "libfoo.so". Both checks
            // must hold, so "libfoo" becomes "liblibfoo.so".
            if (!libraryName.startsWith("lib") || !libraryName.endsWith(".so")) {
                return System.mapLibraryName(libraryName)
            }
            return libraryName
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    val kind: Int

    // Fetches both settings, caches them as JSON and reports the error message on failure
    suspend fun loadNotificationSettings(): Triple<List<ApiNotificationSettingDeviceBean>?, ApiNotificationSettingBean?, String?> {
        try {
            // The setting is fetched and cached before the list is requested. If the list call
            // throws, the new setting is already stored, the list cache keeps its previous value,
            // and the result is (null, null, message).
            val setting = ServerApi.fetchNotificationSetting()
            ViewUtils.putStoredValue(AppGlobals.gson.toJson(setting), "notificationSettingCache")
            val list = ServerApi.fetchDeviceNotificationSettings()
            ViewUtils.putStoredValue(AppGlobals.gson.toJson(list), "notifySettingListCache")
            return Triple(list, setting, null)
        } catch (e: Exception) {
            e.printStackTrace()
            return Triple(null, null, e.message)
        }
    }

}
