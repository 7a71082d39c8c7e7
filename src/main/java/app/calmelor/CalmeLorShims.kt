package app.calmelor

import app.adapter.BindRcvAdapter
import app.observer.DataObserver

/** setItems with observers told, the form the share list's setup calls. */
fun BindRcvAdapter.setItems(collection: List<Any?>?) = setItems(collection, true)

/** The adapter's data observers, as the share page names them. */
val BindRcvAdapter.listeners: Lazy<ArrayList<DataObserver>> get() = observers
