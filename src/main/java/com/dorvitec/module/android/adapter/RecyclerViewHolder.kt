package com.dorvitec.module.android.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBinding

abstract class RecyclerViewHolder<DataType, Binding : ViewBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(binding: Binding) : this(binding.root) {
        this._binding = binding
    }

    private var _binding: Binding? = null

    /**
     * Throws for holders built from the View constructor, which never sets a binding.
     */
    val binding: Binding get() = _binding ?: throw IllegalArgumentException("binding is null")

    var item: DataType? = null

    abstract fun bindData(item: DataType?)

    /** Called once the adapter has created this holder and set its click listeners. */
    open fun onCreated() {}

}
