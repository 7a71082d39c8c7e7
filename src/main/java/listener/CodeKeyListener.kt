package listener

import android.view.View

/**
 * A page that takes its views' clicks itself: [onClick] hands each click on to
 * [onViewClicked] (through ViewUtils.dispatchClick), which tells the views apart.
 */
interface CodeKeyListener : View.OnClickListener {
    fun onViewClicked(v: View)
}
