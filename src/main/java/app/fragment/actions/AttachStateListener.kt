package app.fragment.actions

import android.view.View
import ui.player.PlayerViewHolder

/**
 * The attach-state listener that list holders put on their item view; [type] picks the holder:
 * 1 a [PlayerViewHolder] (its player exists only while the item is attached), 2 a
 * RecyclerViewTickTaskHolder (which holds no per-attach work of its own).
 */
class AttachStateListener(private val holder: Any, private val type: Int) :
    View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        if (type == 1) {
            val player = holder as PlayerViewHolder
            player.bindPending = true
            val bean = player.bean
            if (player.bound && bean != null) {
                player.createPlayerIfNeeded(bean)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (type == 1) {
            val player = holder as PlayerViewHolder
            player.bindPending = false
            if (player.playerCreated) {
                player.releasePlayer()
                player.playerCreated = false
            }
        }
    }
}
