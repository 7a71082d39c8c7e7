package app.presets.ui

import app.holder.MultiTypeAdapter

/** Shows the chosen devices in the add-presets device list (SelectDeviceObserver). */
internal fun MultiTypeAdapter.submitList(list: List<Any?>?) = setItems(list, true)
