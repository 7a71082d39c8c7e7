package listener

import android.view.View

/**
 * A page's click listener: onClick hands each click on (through ViewUtils.dispatchClick) to
 * onViewClicked, which tells the views apart.
 */
interface CodeKeyListener : View.OnClickListener {
    fun onViewClicked(v: View)
}
