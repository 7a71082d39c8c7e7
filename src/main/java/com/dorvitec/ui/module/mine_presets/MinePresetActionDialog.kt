/*
 * Content fragment of an action dialog for a single preset, which it receives through the static
 * pendingPreset. onPageDetach takes the preset and clears the field; if there is none, it
 * dismisses the parent dialog. The list shows the preset followed by its note, and four views get
 * ActionDialogClickListener handlers. pendingCallback is cleared when the view is destroyed,
 * unless clearPendingOnDestroy has been set to false.
 */
package com.dorvitec.ui.module.mine_presets

import androidx.fragment.app.DialogFragment
import views.setOnClick
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.MinePresetActionDialogBinding
import app.preset.ActionDialogClickListener
import app.recipe2.TypedBindAdapter
import views.ViewUtils

class MinePresetActionDialog : BaseBindingFragment<MinePresetActionDialogBinding>() {
    var preset: ApiPresetsBean? = null
    var presetIndex = -1

    fun dismissSelf() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    override fun onPageDetach() {
        // Falls back to -1 only when there are no arguments; if the key is missing from existing
        // arguments, getInt yields 0.
        presetIndex = arguments?.getInt("DORVITEC_PARAMS_1") ?: -1

        val pending = pendingPreset
        // Without a pending preset, the parent DialogFragment is dismissed and nothing is bound.
        if (pending == null) return dismissSelf()
        preset = pending
        // Cleared once taken, so the next dialog needs a fresh hand-off.
        pendingPreset = null

        bindingImpl.getBinding<MinePresetActionDialogBinding>().recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        bindingImpl.getBinding<MinePresetActionDialogBinding>().recyclerView.adapter =
            TypedBindAdapter(1).apply {
                // The items are the preset, then its note, with a null note shown as an empty
                // string.
                setItems(listOf(pending, pending.note ?: ""), true)
            }

        (bindingImpl.getBinding<MinePresetActionDialogBinding>().imageFirst).setOnClick(null,
            ActionDialogClickListener(this, 0)
        )
        (bindingImpl.getBinding<MinePresetActionDialogBinding>().imageSecond).setOnClick(null,
            ActionDialogClickListener(this, 2)
        )
        (bindingImpl.getBinding<MinePresetActionDialogBinding>().firstButton).setOnClick(null,
            ActionDialogClickListener(this, 3)
        )
        (bindingImpl.getBinding<MinePresetActionDialogBinding>().secondButton).setOnClick(null,
            ActionDialogClickListener(this, 4)
        )
    }

    var clearPendingOnDestroy = true

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting the flag to false keeps pendingCallback alive after this view is gone.
        if (clearPendingOnDestroy) pendingCallback = null
    }

    companion object {
        var pendingPreset: ApiPresetsBean? = null
        var pendingCallback: (() -> Unit)? = null
    }
}
