/*
 * Forwards a long click to the callback, together with the holder given at construction.
 */
package app.adapter2

import android.view.View
import android.view.View.OnLongClickListener

import com.dorvitec.module.android.adapter.RecyclerViewHolder

class HolderLongClickListener(
  val callback: ((holder: RecyclerViewHolder<*, *>, v: View) -> Unit)?,
  val holder: RecyclerViewHolder<*, *>,
) : OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    callback?.invoke(holder, v)
    // Returns true even when callback is null, so the long click is always consumed and no normal
    // click follows it.
    return true
  }
}
