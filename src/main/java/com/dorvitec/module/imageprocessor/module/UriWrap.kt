package com.dorvitec.module.imageprocessor.module

import android.net.Uri

/**
 * One picked file: its [uri], how many files were picked with it ([count]), its size in bytes,
 * whether it is an image, whether it is over the picker's size limit ([beLimitedSize]), whether
 * [uri] is an app-made copy of the picked file ([beCopied]), its MIME type and its file name.
 */
class UriWrap(
    var uri: Uri,
    val count: Int,
    var fileSize: Long,
    val isImage: Boolean,
    var beLimitedSize: Boolean = false,
    var beCopied: Boolean = false,
    var mime: String? = null,
    var fileName: String? = null,
)
