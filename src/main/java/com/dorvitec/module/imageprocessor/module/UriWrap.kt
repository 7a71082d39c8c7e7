package com.dorvitec.module.imageprocessor.module

import android.net.Uri

/**
 * One picked file: its [uri], how many files were picked with it ([count]), its size in bytes,
 * whether it is an image, whether it is over the picker's size limit ([beLimitedSize]), whether
 * [uri] is an app-made copy of the picked file ([beCopied]), its MIME type and its file name.
 */
class UriWrap(
    val uri: Uri,
    val count: Int,
    val fileSize: Long,
    val isImage: Boolean,
    val beLimitedSize: Boolean = false,
    val beCopied: Boolean = false,
    val mime: String? = null,
    val fileName: String? = null,
)
