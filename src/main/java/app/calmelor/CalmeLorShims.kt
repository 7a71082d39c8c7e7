package app.calmelor

import app.adapter.BindRcvAdapter

/** setItems with observers told, the form the share list's setup calls. */
fun BindRcvAdapter.setItems(collection: List<Any?>?) = setItems(collection, true)
