package app.calmelor

import androidx.recyclerview.widget.RecyclerView
import app.holder.MultiTypeViewHolder

/** The holder's adapter position, or null while it is not bound to one. */
internal fun MultiTypeViewHolder.positionOrNull(): Int? =
    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
