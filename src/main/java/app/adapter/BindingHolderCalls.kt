package app.adapter

import app.ui.base.BaseBindingHolder

/** Binds a row of the adapter's list; a row must not be null. */
fun BaseBindingHolder.bind(bean: Any?) = bind(bean as Any)

/** Rebinds a row with the changes [payloads] carry; a row must not be null. */
@Suppress("UNCHECKED_CAST")
fun BaseBindingHolder.bindWithPayloads(bean: Any?, payloads: MutableList<Any>) =
    bindWithPayloads(bean as Any, payloads as MutableList<Any?>)
