/*
 * Describes a File to upload, with default key and type strings.
 */
package com.dorvitec.module.base.dorvitec.api.bean

import java.io.File

data class DorvitecApiUpFileBean(
    var file: File,
    val fileKey: String = "file",
    var mediaType: String = "image/jpg",
    var contentType: String = "image/jpg",
    var fileName: String = file.name
)
