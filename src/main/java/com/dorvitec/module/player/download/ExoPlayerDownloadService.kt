/*
 * Opens DownloadService for subclassing and gives each instance its own MediaDataSourceFactory.
 */
package com.dorvitec.module.player.download

import download.DownloadService
import media.MediaDataSourceFactory

open class ExoPlayerDownloadService : DownloadService() {
    val downloadHelper = MediaDataSourceFactory(9)
}
