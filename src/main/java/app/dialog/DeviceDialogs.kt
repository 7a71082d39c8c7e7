package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.mirera.H5Manager
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import dialog.BottomSheetHostDialog
import app.core2.ActivityTracker
import utils.AndroidUtils

/**
 * Device help pages and dialogs: a help, web or Wi-Fi page opens its URL (nothing happens for a
 * null URL); messages and confirmations show as dialogs on the current activity.
 */
object DeviceDialogs {

    @JvmStatic
    @JvmOverloads
    fun openUrl(
        context: Context,
        url: String?,
        fullScreen: Boolean = false,
        flags: Int = 0,
        title: String? = null,
        defaults: Int = 0,
    ) {
        if (!url.isNullOrEmpty()) AndroidUtils.openUrl(context, url)
    }

    @JvmStatic
    @JvmOverloads
    fun openWeb(context: Context, url: String?, fullScreen: Boolean = false, flags: Int = 0, title: String? = null, defaults: Int = 0) =
        openUrl(context, url, fullScreen, flags, title, defaults)

    @JvmStatic
    @JvmOverloads
    fun openWebPage(context: Context, url: String?, fullScreen: Boolean = false, flags: Int = 0, title: String? = null, defaults: Int = 0) =
        openUrl(context, url, fullScreen, flags, title, defaults)

    @JvmStatic
    fun showHelp(context: Context, url: String?) = openUrl(context, url)

    @JvmStatic
    fun showDialog(context: Context, url: String?) = openUrl(context, url)

    @JvmStatic
    fun showWifiPicker(context: Context, url: String?) = openUrl(context, url)

    /** Shows [message] under [title] with one button that closes the dialog. */
    @JvmStatic
    fun showMessage(message: String?, title: String?) {
        val activity = ActivityTracker.activeActivities.lastOrNull() ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Asks for confirmation on the activity that hosts [fragmentManager]; the icon is tinted with
     * [iconTint] when given. [onConfirm] gets the clicked button's view when the [confirmText]
     * button is pressed; the other button only closes the dialog.
     */
    @JvmStatic
    fun showConfirmDialog(
        fragmentManager: FragmentManager,
        iconRes: Int,
        iconTint: Int?,
        title: String?,
        message: String?,
        confirmText: String?,
        onConfirm: (View) -> Any?,
    ) {
        val activity = fragmentManager.fragments.firstOrNull()?.activity
            ?: ActivityTracker.activeActivities.lastOrNull() ?: return
        val icon = ContextCompat.getDrawable(activity, iconRes)?.mutate()
        if (icon != null && iconTint != null) icon.setTint(iconTint)
        val dialog = AlertDialog.Builder(activity)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmText, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            dialog.dismiss()
            onConfirm(button)
        }
    }

    /**
     * Shows the offline H5 page at [path] ("alert" or "floatAlert" [mode]) as a bottom sheet on the
     * current activity, [height] px tall (null: as tall as the screen allows). A blank path shows
     * nothing.
     */
    @JvmStatic
    fun showH5Dialog(path: String?, height: Int?, mode: String?) {
        val activity = ActivityTracker.activeActivities.lastOrNull() as? FragmentActivity ?: return
        if (path.isNullOrBlank()) return
        val params = bundleOf(
            "key_relative_url" to path,
            "key_real_url" to H5Manager.resolveUrl(path),
            "key_mode_activity" to mode,
        )
        val dialog = BottomSheetHostDialog(true)
        dialog.arguments = bundleOf(
            "DORVITEC_PARAMS_1" to DevicesH5SubFragment::class.java,
            "DORVITEC_PARAMS_3" to params,
            "DORVITEC_PARAMS_4" to (height ?: 0),
        )
        dialog.show(activity.supportFragmentManager, "FragmentBottomSheetDialogV2")
    }
}
