/*
 * Runs one of several UI actions, chosen by an integer kind, when invoked as a no-argument
 * function. Each branch casts the stored target and argument to the types it needs. Most branches
 * return Unit, while kind 9 returns a computed Float, and the caller decides when the action runs.
 */
package app.fragment.actions

import app.time.trackViewClick
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.config.AppGlobals
import app.cooking.CookingLauncher
import app.core.CacheTableRepository
import app.coroutine.CoroutineLauncher
import app.holder.CallbackLambda
import app.region.RegionManager
import app.image2.ActivityLauncher
import app.image2.CommonUtils
import app.notification.SettingFragment
import app.ui.callbacks2.FlowItemListFragment
import app.ui.callbacks2.LogoutAction
import app.ui.callbacks2.PermissionResultCallback
import app.ui.loading.LoadingViewUtils
import app.loader.ThirdLoginPresenter
import app.toast2.Toast
import app.core2.ActivityResultHandler
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.R
import com.dorvitec.module.base.dorvitec.view.SwitchButton
import com.dorvitec.dorvitec.databinding.FragmentCookShareResultBinding
import com.dorvitec.ui.common.fragment.DorvitecWebViewExFragment
import com.dorvitec.ui.module.add_presets.AddPresetsFragment
import com.dorvitec.ui.module.share.CalmeLorResultFragment
import com.dorvitec.ui.module.sign.GuideFragment
import web.bridge.PickerListener
import java.io.File

/**
 * Deferred action; [kind] selects which one runs on [target] with [argument].
 */
class ActionLambda(val kind: Int, val target: Any?, val argument: Any?) : Function0<Any?> {

    /**
     * Each kind fixes the types of target and argument, and a mismatch throws ClassCastException
     * in that branch. Kinds outside 1 to 9 go to the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 5 has no branch of its own and also reaches the last branch.
        return when (kind) {
            1 -> {
                (target as ActivityResultHandler<*, *>).dispatch()
                Unit
            }
            // A null target, or a fragment with no host activity, makes this branch a no-op.
            2 -> {
                (target as DorvitecWebViewExFragment?)?.let { fragment ->
                    CommonUtils.getHostActivity(fragment)?.let { host ->
                        CookingLauncher.launchAddPresetsWeb(host, argument as ApiPresetsBean)
                    }
                }
                Unit
            }
            3 -> {
                // Passes the app_area string and the argument string to updateItemHint, then
                // restarts the activity with its current intent.
                val settingFragment = target as SettingFragment
                val regionName = settingFragment.getString(R.string.app_area)
                settingFragment.updateItemHint(regionName, argument as String)
                RegionManager.onBlobUploadProgressUpdated()
                val act = settingFragment.requireActivity()
                CacheTableRepository.restartActivity(act, act.intent)
                Unit
            }
            4 -> {
                val fragment = target as CalmeLorResultFragment
                fragment.resumeStage = 1
                val view = (fragment.bindingImpl.getBinding() as FragmentCookShareResultBinding).shareButton
                view.trackViewClick("videoShareTo_click")
                val context = AppGlobals.getApplication()
                // A null or missing file skips the share, but the click is still tracked and
                // resumeStage is still set.
                val file = argument as File?
                if (file != null && file.exists()) {
                    val intent = Intent("android.intent.action.SEND")
                    // The FileProvider authority is the package name plus .fileprovider and must
                    // match the provider declared for the app.
                    val fileUri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.putExtra("android.intent.extra.STREAM", fileUri)
                    val path = file.absolutePath
                    val extension = path.substring(path.lastIndexOf(".") + 1).lowercase()
                    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    intent.type = mimeType ?: "*/*"
                    // Assigning flags replaces the read grant added above, so the next line adds
                    // it back. NEW_TASK is needed because the context is the application, not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val chooser = Intent.createChooser(intent, "分享文件")
                    ActivityLauncher.startActivity(context, chooser, null)
                }
                Unit
            }
            6 -> {
                val presenter = target as ThirdLoginPresenter
                val guideFragment = presenter.view as GuideFragment
                // Hides the guide screen's loading view, then shows the common_tips text taken
                // from the argument view's context.
                val loadingView = guideFragment.getLoadingView()
                LoadingViewUtils.dismiss(loadingView)
                val tips = (argument as View).context.getString(R.string.common_tips)
                Toast.showTextToast(tips)
                Unit
            }
            7 -> {
                val fragment = target as FlowItemListFragment
                // Loading is shown before the logout work starts, and lifecycleScope cancels that
                // work when the fragment's lifecycle is destroyed.
                fragment.showLoading(null)
                CoroutineLauncher.launch(
                    fragment.lifecycleScope,
                    LogoutAction(fragment, argument as String, null)
                )
                Unit
            }
            8 -> {
                val fragment = target as DorvitecWebViewExFragment
                val launcher = fragment.resultLauncher
                val ctx = fragment.requireContext()
                val callback = PermissionResultCallback(fragment, argument as PickerListener, 1)
                // Uri.fromParts gives package:<own package>, so the settings screen opens on this
                // app's details. The PermissionResultCallback, wrapped as CallbackLambda kind 3,
                // goes to the launcher with the intent.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.fromParts("package", ctx.packageName, null)
                }
                launcher.launch(intent, CallbackLambda(3, callback))
                Unit
            }
            9 -> {
                val switchButton = target as SwitchButton
                val context = argument as Context
                val padding = context.resources.getDimension(R.dimen.switch_btn_padding)
                // This is the thumb's free travel: width, minus padding on both sides, minus
                // selectBgView width. For example, 200 - 2*6 - 80 = 108.
                switchButton.getWidth() - padding * 2 - switchButton.binding.selectBgView.getWidth()
            }
            else -> {
                // Finds the activity from a LinearLayout and opens the add-presets web page, and
                // any other target type throws.
                CookingLauncher.launchAddPresetsWeb(CommonUtils.findActivity(target as LinearLayout), argument as ApiPresetsBean)
                Unit
            }
        }
    }
}
