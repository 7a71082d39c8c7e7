/*
 * A Runnable whose behaviour is fixed by which constructor built it. Mode 0 asks the input method
 * to show the soft keyboard for an EditText. Mode 1 slides a view down from above and, when the
 * slide ends, runs a mode 2 instance with the same flag. Mode 2 may register the view in
 * Toast.activeToasts and then calls Toast.dismissAll.
 */
package app.ui4

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.toast.GlobalToast
import app.toast2.Toast
import views.ViewUtils

class ViewRunnable : Runnable {
    @JvmField
    val hideIme: Boolean

    /**
     * Always 0, 1 or 2, set by the constructor; it picks the branch in run.
     */
    @JvmField
    val mode: Int

    @JvmField
    val view: View

    constructor(editText: EditText) {
        this.mode = 0
        this.view = editText
        this.hideIme = false
    }

    /**
     * Only the argument order tells this constructor (mode 1) apart from the next one (mode 2).
     */
    constructor(view: View, hideIme: Boolean) {
        this.mode = 1
        this.view = view
        this.hideIme = hideIme
    }

    constructor(hideIme: Boolean, view: View) {
        this.mode = 2
        this.hideIme = hideIme
        this.view = view
    }

    override fun run() {
        val view = this.view
        when (this.mode) {
            0 -> {
                if (this.hideIme) {
                    var insetsController: WindowInsetsControllerCompat? = null
                    if (Build.VERSION.SDK_INT < 30) {
                        var context: Context? = view.context
                        while (true) {
                            if (context !is ContextWrapper) {
                                insetsController = null
                                break
                            }
                            if (context is Activity) {
                                val window = context.window
                                insetsController = if (window != null) WindowInsetsControllerCompat(window, view) else null
                                break
                            } else {
                                context = context.baseContext
                            }
                        }
                    } else {
                        insetsController = ViewCompat.getWindowInsetsController(view)
                    }
                    if (insetsController != null) {
                        insetsController.hide(8)
                        return
                    }
                }
                // Uses flag 1 (SHOW_IMPLICIT); the !! throws if no InputMethodManager is
                // available.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, 1)
                return
            }
            1 -> {
                // Starting at minus its own height puts the view fully above its laid-out spot, so
                // it slides in from the top.
                view.translationY = -view.height.toFloat()
                ViewUtils.show(view)
                // End offset, for example: if dpToPx(48f) returned 144 and toastHeight were 60,
                // the view would stop 204 px below its laid-out top.
                val dpToPx = ViewUtils.dpToPx(48.0f) + GlobalToast.instance.toastHeight
                val hideIme = this.hideIme
                // The mode 2 step runs only after the 250 ms slide has finished.
                view.animate().translationY(dpToPx).setDuration(250L).withEndAction(ViewRunnable(hideIme, view)).start()
                return
            }
            else -> {
                if (!this.hideIme) {
                    val arrayList = Toast.activeToasts
                    // The lock is held on the shared list itself while the view is added.
                    synchronized(arrayList) {
                        arrayList.add(view)
                    }
                }
                // Runs whatever the flag's value is.
                Toast.dismissAll(true, false)
                return
            }
        }
    }
}
