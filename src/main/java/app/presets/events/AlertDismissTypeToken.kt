package app.presets.events

import android.media.MediaMetadataRetriever
import app.adapter.BindRcvAdapter
import app.calmelor.CalmeLorItem
import app.calmelor.CalmeLorItemWithMedia
import app.calmelor.CalmeLorListSetup
import com.dorvitec.module.imageprocessor.module.UriWrap

/**
 * Takes each picture or video picked for the share grid of [setup] (the picker callback's case
 * [kind], 24): it goes in as a media cell just before the trailing add button, a video with its
 * duration in milliseconds, and the add button leaves once the grid holds the fragment's
 * selectLimit items.
 */
class AlertDismissTypeToken(val setup: CalmeLorListSetup, val kind: Int) : (UriWrap) -> Unit {
    override fun invoke(media: UriWrap) {
        val adapter = setup.adapter
        val last = adapter.items.lastOrNull() as CalmeLorItem?
        val hasAddItem = last != null && last.isAddItem
        val index = if (hasAddItem) adapter.items.size - 1 else adapter.items.size
        BindRcvAdapter.addItem(adapter, CalmeLorItemWithMedia(media, !media.isImage, durationOf(media), false), index)
        setup.counter++
        if (hasAddItem && setup.counter >= setup.fragment.selectLimit) {
            BindRcvAdapter.removeItem(adapter, adapter.items.size - 1)
        }
    }

    private fun durationOf(media: UriWrap): Long {
        if (media.isImage) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(setup.fragment.requireContext(), media.uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } finally {
            retriever.release()
        }
    }
}
