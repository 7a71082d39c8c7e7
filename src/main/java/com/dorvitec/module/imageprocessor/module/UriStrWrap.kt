package com.dorvitec.module.imageprocessor.module

import android.net.Uri

/** A UriWrap as JSON can carry it (the uri as text), as the cook share hands its media between pages. */
class UriStrWrap(
    val uri: String,
    val count: Int,
    val fileSize: Long,
    val isImage: Boolean,
    val beLimitedSize: Boolean,
    val beCopied: Boolean,
    val mime: String?,
    val fileName: String?,
) {
    fun toUriWrap() = UriWrap(Uri.parse(uri), count, fileSize, isImage, beLimitedSize, beCopied, mime, fileName)
}

fun UriWrap.toUriStrWrap() = UriStrWrap(uri.toString(), count, fileSize, isImage, beLimitedSize, beCopied, mime, fileName)
