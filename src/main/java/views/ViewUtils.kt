package views

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** View helpers called as ViewUtils.x(view); see ViewExt.kt. */
object ViewUtils {
    @JvmStatic fun show(view: View) = view.show()
    @JvmStatic fun showView(view: View) = view.show()
    @JvmStatic fun makeVisible(view: View) = view.show()
    @JvmStatic fun visible(view: View) = view.show()
    @JvmStatic fun hide(view: View) = view.hide()
    @JvmStatic fun dismiss(view: View) = view.hide()
    @JvmStatic fun hideView(view: View) = view.hide()
    @JvmStatic fun gone(view: View) = view.hide()
    @JvmStatic fun invisible(view: View) = view.invisible()
    /** Makes a view shown before it is laid out or animated in. */
    @JvmStatic fun prepareView(view: View) = view.show()
    @JvmStatic fun setInvisible(view: View) = view.invisible()

    /** VISIBLE when [visible], else GONE. */
    @JvmStatic fun setVisible(view: View, visible: Boolean) = if (visible) view.show() else view.hide()
    @JvmStatic fun setVisibleOrGone(view: View, visible: Boolean) = setVisible(view, visible)

    @JvmStatic fun dp(value: Int) = views.dp(value)
    @JvmStatic fun dp(value: Float) = views.dp(value)
    /** Whole pixels for a whole dp count (layout params and paddings); the Float form keeps fractions. */
    @JvmStatic fun dpToPx(value: Int) = views.dp(value)
    @JvmStatic fun dpToPx(value: Float) = views.dpToPx(value)
    @JvmStatic fun sp(value: Float) = views.sp(value)
    /** Hands each edit of [view]'s text to [watcher]. */
    @JvmStatic fun watch(view: TextView, watcher: TextWatcher) = view.addTextChangedListener(watcher)

    /** Calls [afterChanged] with the text after each change of [view]'s text. */
    @JvmStatic fun watch(view: TextView, afterChanged: (Editable?) -> Any?) = view.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            afterChanged(s)
        }
    })

    /** Shows a progress view while a page loads. */
    @JvmStatic fun showProgress(view: View) = view.show()
    /** Sets a text colour from a colour resource id. */
    @JvmStatic fun setTextColorRes(view: TextView, colorRes: Int) =
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    /** A size given in dp, in whole pixels. */
    @JvmStatic fun getDimenPx(value: Int) = views.dp(value)
    /** A page's search-field clear icon starts hidden; it shows once the field holds text. */
    @JvmStatic fun setupSearchIcon(view: View) = view.hide()
    /** Hands a click on [v] to the page that takes its views' clicks. */
    @JvmStatic fun dispatchClick(listener: listener.CodeKeyListener, v: View) = listener.onViewClicked(v)
}
