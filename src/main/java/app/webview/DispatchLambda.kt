/*
 * Runs one of a fixed set of small actions against a single untyped target, chosen by an integer
 * code, as a no-argument function that can be passed wherever a callback is expected. Each invoke
 * casts the target, does its work at once and returns a value whose type depends on the code: a
 * String, an unstarted animator, a Paint, a ColorStateList, a context, a ViewModel, or Unit.
 * Nothing is cached, so invoking twice repeats the work, such as making another image file name or
 * launching another home refresh.
 */
package app.webview

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvitec.module.android.R
import com.dorvitec.module.android.view.ProgressTextView
import com.dorvitec.module.android.view.SwipeNestedLayout
import com.dorvitec.module.android.widget.BaseRingView
import com.dorvitec.module.android.widget.BaseTextInputLayout
import com.dorvitec.ui.debug.AndroidUi2Fragment
import com.dorvitec.ui.module.add_presets.SelectDeviceFragment
import com.dorvitec.ui.module.home.HomeFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.view.DorvitecWebViewFragment
import app.dispatch.AnimationUpdateListener
import app.ui.main.SwipeAnimatorListener
import app.update.AppUpdateFragment
import app.config.AppGlobals
import app.notification.AppNavigator
import androidx.core.os.bundleOf
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import app.selterex.NoteRepository
import app.ui.callbacks.SwitchingLambda
import ui.picker.ImagePickerHelper
import state.cache.WindowUtils
import toast.toastL
import util.ContextUtils
import kotlinx.coroutines.launch
import java.io.File

/** Function whose result is selected by [ownerCode], working on [target]. */
class DispatchLambda(
    val target: Any?,
    val ownerCode: Int,
) : () -> Any? {
    /**
     * Each code casts target to one fixed type, and a mismatched target throws ClassCastException.
     * Code 12 opens target as a web page, codes outside 0 to 12 treat target as a String to toast (10 is a library copy, kept apart).
     */
    override fun invoke(): Any? = when (ownerCode) {
        0 -> {
            val f = target as DorvitecWebViewFragment
            System.identityHashCode(f)
        }
        // Reads the night-mode bits of uiMode and returns a two-line label such as
        // "darkMode\nUI_MODE_NIGHT_YES : true"; a bit value with no named branch is printed as its
        // number.
        1 -> {
            val f = target as AndroidUi2Fragment
            val nightMode = f.requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val context = f.requireContext()
            val isDarkMode =
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            "darkMode\n" +
                    (when (nightMode) {
                        Configuration.UI_MODE_NIGHT_UNDEFINED -> "UI_MODE_NIGHT_UNDEFINED"
                        Configuration.UI_MODE_NIGHT_NO -> "UI_MODE_NIGHT_NO"
                        Configuration.UI_MODE_NIGHT_YES -> "UI_MODE_NIGHT_YES"
                        else -> nightMode.toString()
                    }) + " : $isDarkMode"
        }
        2 -> {
            val tv = target as ProgressTextView
            // The animator is returned with its update listener attached, but it is neither given
            // values nor started here.
            ValueAnimator.ofFloat().apply {
                addUpdateListener(AnimationUpdateListener(tv, 7))
            }
        }
        3 -> {
            val layout = target as SwipeNestedLayout
            // Listeners run in the order they were added, so the SwipeAnimatorListener built with
            // 1 gets each callback before the one built with 0.
            ValueAnimator.ofInt(0, 0).apply {
                addListener(SwipeAnimatorListener(layout, 1))
                addUpdateListener(AnimationUpdateListener(layout, 8))
                addListener(SwipeAnimatorListener(layout, 0))
            }
        }
        4 -> {
            val rv = target as BaseRingView
            Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.style = Paint.Style.STROKE
                it.strokeCap = Paint.Cap.ROUND
                it.strokeWidth = rv.ringWidth
                it.color = rv.ringColor
            }
        }
        5 -> {
            val til = target as BaseTextInputLayout
            // A ColorStateList uses the first state set that matches, and the empty set matches
            // every state, so the layout resolves to the error color whether or not it is focused.
            val stateColorList =
                intArrayOf(til.getContext().getColor(R.color.color_edit_board_error)).let { colors ->
                    intArrayOf(colors[0]).let { enabledColors ->
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_focused),
                            IntArray(0)
                        )
                        ColorStateList(
                            states,
                            intArrayOf(enabledColors[0], enabledColors[0])
                        )
                    }
                }
            stateColorList
        }
        6 -> {
            val frag = target as SelectDeviceFragment
            // If no parent dialog is found, nothing is dismissed and Unit is still returned.
            WindowUtils.findParentDialog(frag)?.dismiss()
            Unit
        }
        7 -> {
            val updateFrag = target as AppUpdateFragment
            ContextUtils.getCtx(updateFrag)
        }
        8 -> {
            val f = target as ImagePickerHelper
            val cacheDir = File(AppGlobals.cacheDir.path + "/videoShare")
            // The result of mkdirs is ignored because it is false whenever the folder already
            // exists.
            cacheDir.mkdirs()
            val imageFile = File(cacheDir, "pic_${System.currentTimeMillis()}.jpg")
            // Both URIs point to the same file: the content URI, under authority
            // "<package>.fileprovider", goes to the launcher, while the plain file URI goes to the
            // callback built with 18.
            val fileForURI = FileProvider.getUriForFile(
                AppGlobals.getApplication(),
                AppGlobals.getApplication().packageName + ".fileprovider",
                imageFile
            )
            val imageUri = Uri.fromFile(imageFile)
            f.permissionLauncher.launch(fileForURI, SwitchingLambda(18, f, imageUri))
            Unit
        }
        9 -> {
            val f = target as HomeFragment
            // The refresh runs in a coroutine tied to the fragment's lifecycle, so it is cancelled
            // if that lifecycle ends, and Unit is returned before the refresh finishes.
            f.lifecycleScope.launch {
                f.refreshHome()
            }
            Unit
        }
        11 -> {
            val frag = target as HistoryNoteFragment
            // The ViewModel is scoped to this fragment, so repeated calls return the same
            // NoteRepository for as long as the fragment's store lives.
            ViewModelProvider(frag).get(NoteRepository::class.java)
        }
        12 -> {
            // The history sheet's graph row: the cook's temperature curve page (its URL carries the
            // cook and the unit), in the web container with the app's bridge.
            val url = target as String
            AppNavigator.startWebFragment(AppGlobals.getApplication(), DevicesH5SubFragment::class.java, bundleOf("key_relative_url" to url, "key_real_url" to url, "key_mode_activity" to "push"))
        }
        else -> {
            // Code 10 and every code without its own branch land here.
            val msg = target as String
            msg.toastL(70, true)
            Unit
        }
    }
}

/** Reloads the home list, as a pull-to-refresh on the home page does. */
private fun HomeFragment.refreshHome() = homeViewModel.refresh()
