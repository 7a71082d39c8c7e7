/*
 * Holder base that registers an attach-state listener on its item view during construction,
 * whichever constructor is used. The holder can then react when its item view is attached to or
 * detached from the window.
 */
package com.dorvitec.module.android.utils

import android.view.View

import app.fragment.actions.AttachStateListener

import com.dorvitec.module.android.adapter.RecyclerViewHolder

import androidx.viewbinding.ViewBinding

abstract class RecyclerViewTickTaskHolder<DataType, Binding : ViewBinding> : RecyclerViewHolder<DataType, Binding> {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    constructor(binding: Binding) : super(binding) {
        // Both constructors pass this holder and the argument 2, so either construction path
        // registers an identical listener.
        itemView.addOnAttachStateChangeListener(AttachStateListener(this, 2))
    }

    constructor(itemView: View) : super(itemView) {
        itemView.addOnAttachStateChangeListener(AttachStateListener(this, 2))
    }

}
