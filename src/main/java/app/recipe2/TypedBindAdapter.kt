/*
 * Adapter whose layouts depend on kind. Kind 0 shows step rows with headers, and any other kind
 * shows a head row followed by note rows. Rows are bound through BindRcvAdapter's bindViewHolder,
 * using items at the same positions.
 */
package app.recipe2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindRcvAdapter
import app.holder.MultiTypeViewHolder
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvHeadBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvItemBinding
import com.dorvitec.dorvitec.databinding.MinePresetActionDialogHeadBinding
import com.dorvitec.dorvitec.databinding.MinePresetActionDialogNoteBinding
import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneHeadBean

class TypedBindAdapter(val kind: Int) : BindRcvAdapter() {

    override fun getItemCount(): Int = when (this.kind) {
        // Kind 1 always reports two rows, whatever items holds.
        1 -> 2
        else -> super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int = when (this.kind) {
        // Kind 0 picks the type by item class, so a header can appear at any position. Other kinds
        // use position 0 as the only head.
        0 -> if (this.items[position] is StepItemDoneHeadBean) 0 else 1
        else -> if (position != 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (this.kind) {
        0 -> when (viewType) {
            0 -> {
                // Each holder gets its binding plus a fixed code: 4 for the header and 5 for other
                // rows in kind 0.
                MultiTypeViewHolder(
                    HolderRecipeDetails6z5stepDoneTempRcvHeadBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), 4
                )
            }
            else -> MultiTypeViewHolder(
                HolderRecipeDetails6z5stepDoneTempRcvItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), 5
            )
        }
        else -> when (viewType) {
            // In the other kinds, type 1 inflates the note layout with code 27, and every other
            // type inflates the head layout with code 26.
            1 -> {
                MultiTypeViewHolder(
                    MinePresetActionDialogNoteBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), 27
                )
            }
            else -> MultiTypeViewHolder(
                MinePresetActionDialogHeadBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), 26
            )
        }
    }
}
