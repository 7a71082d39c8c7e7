package app.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * Colour lookups for a page (fragment, dialog, view or context), and closing a page: each page
 * runs in its own activity, so closing it finishes that activity.
 */
object ColorResolver {
    private fun contextOf(owner: Any): Context = when (owner) {
        is Fragment -> owner.requireContext()
        is Dialog -> owner.context
        is View -> owner.context
        else -> owner as Context
    }

    @JvmStatic
    fun getColor(owner: Any, @ColorRes colorResId: Int): Int = ContextCompat.getColor(contextOf(owner), colorResId)

    @JvmStatic
    fun resolveColor(owner: Any, @ColorRes colorResId: Int): Int = getColor(owner, colorResId)

    @JvmStatic
    fun getColorStateList(owner: Any, @ColorRes colorResId: Int): ColorStateList? =
        ContextCompat.getColorStateList(contextOf(owner), colorResId)

    /** Finishes the activity that hosts [fragment]; nothing happens once it is detached. */
    @JvmStatic
    fun finish(fragment: Fragment?) {
        fragment?.activity?.finish()
    }

    @JvmStatic fun popBack(fragment: Fragment?) = finish(fragment)
    @JvmStatic fun navigateBack(fragment: Fragment?) = finish(fragment)
    @JvmStatic fun close(fragment: Fragment?) = finish(fragment)
    @JvmStatic fun resolve(fragment: Fragment?) = finish(fragment)
    @JvmStatic fun applyTo(fragment: Fragment?) = finish(fragment)

    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)

    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) =
        ContextCompat.startActivity(context, intent, options)
}
