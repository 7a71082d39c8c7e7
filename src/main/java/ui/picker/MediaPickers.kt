package ui.picker

import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.Fragment
import app.imageprocessor.ui.MediaPicker
import app.picker.DocumentPickContract
import java.util.WeakHashMap

private val savedMaxCounts = WeakHashMap<MediaPicker, Int>()

/**
 * The system photo picker for [fragment], picking at most [maxCount] items (one item uses the
 * single picker). It registers with the fragment's lifecycle, so create it before the fragment is
 * started (as a field).
 */
fun createMediaPicker(fragment: Fragment, maxCount: Int): MediaPicker {
    val contract = DocumentPickContract()
    contract.documentPicker = PickVisualMedia()
    contract.multiFilePicker = PickMultipleVisualMedia()
    val picker = MediaPicker(fragment, maxCount, contract)
    picker.setMaxCount(maxCount)
    fragment.lifecycle.addObserver(picker)
    return picker
}

/**
 * Whether several items may be picked at once (up to maxCount); false limits a pick to one item.
 * Setting true keeps the maxCount the picker was made with.
 */
var MediaPicker.pickAll: Boolean
    get() = maxCount > 1
    set(value) {
        if (!value) {
            if (maxCount > 1) savedMaxCounts[this] = maxCount
            setMaxCount(1)
        } else {
            savedMaxCounts.remove(this)?.let { if (maxCount == 1) setMaxCount(it) }
        }
    }
