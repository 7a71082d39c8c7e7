// Stand-in for ExoPlayer's exoplayer-rtsp module (not served by the registries): its factory
// refuses every item, so the player reports an rtsp:// stream as unplayable to its listeners.
// Only the members the app calls.
package com.google.android.exoplayer2.source.rtsp

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource

class RtspMediaSource private constructor() {

    class Factory : MediaSource.Factory by MediaSource.Factory.UNSUPPORTED {
        override fun createMediaSource(mediaItem: MediaItem): MediaSource =
            throw IllegalStateException("RTSP is not available: ${mediaItem.localConfiguration?.uri}")
    }
}
