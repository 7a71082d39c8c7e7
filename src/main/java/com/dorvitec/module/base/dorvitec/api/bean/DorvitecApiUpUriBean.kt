/*
 * Describes content to upload from a Uri; unlike DorvitecApiUpFileBean nothing has a default, so
 * the caller supplies the key, types, name and length.
 */
package com.dorvitec.module.base.dorvitec.api.bean

import android.net.Uri

data class DorvitecApiUpUriBean(var uri: Uri,
                                        val fileKey: String,
                                        var mediaType: String,
                                        var contentType: String,
                                        var fileName: String,
                                        var fileLength: Long)
