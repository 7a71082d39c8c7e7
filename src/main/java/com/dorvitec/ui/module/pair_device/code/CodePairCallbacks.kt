package com.dorvitec.ui.module.pair_device.code

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.ColorResolver
import app.ui.callbacks.ViewOffsetAnimator
import app.ui.callbacks.deviceHelp
import app.ui.callbacks.invoke
import com.dorvitec.ui.common.fragment.EditTextFragment
import com.dorvitec.ui.module.devices.DevicesH5SubFragment
import insets.WindowInsetsWatcher
import insets.currentWindowInsetsWatcher
import state.cache.WindowUtils
import utils.AndroidUtils

/** The keyboard watcher of [fragment]'s window, whose callback follows the keyboard. */
fun WindowUtils.findHost(fragment: Fragment): WindowInsetsWatcher? = fragment.currentWindowInsetsWatcher

/**
 * The code page's one callback. As the keyboard watcher's callback it moves the code cells with
 * the keyboard; given the typed code it submits it; given a clicked view (the "unable to pair"
 * link and image) it opens the device help.
 */
class CodePairCallback(val fragment: CodePairFragment) : (Any?) -> Unit, (Any?, Any?, Any?, Any?) -> Unit {
    private val keyboard = ViewOffsetAnimator(fragment, 1)

    override fun invoke(value: Any?) {
        when (value) {
            is String -> fragment(value)
            is View -> fragment.deviceHelp()
        }
    }

    override fun invoke(offset: Any?, before: Any?, after: Any?, height: Any?) =
        keyboard(offset, before, after, height)
}

fun CodePairFragment.handleClick() = CodePairCallback(this)

/**
 * The success page's clicks: done closes the code pairing pages and this one; the name and its
 * edit icon open the rename sheet.
 */
fun CodePairSuccessFragment.handleClick(view: View) {
    if (view === binding.bottomSuccessDone) {
        AndroidUtils.finishActivitiesOfClasses(CodePairFragment::class.java, DevicesH5SubFragment::class.java)
        ColorResolver.finish(this)
    } else {
        EditTextFragment.factory.showEditTextSheetWithTitle(this, bean.deviceName, bean.deviceId)
    }
}
