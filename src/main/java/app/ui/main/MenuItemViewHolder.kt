package app.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One bottom-menu row; its binding is kept in the row view's tag.
 */
class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
