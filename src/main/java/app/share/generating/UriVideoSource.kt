/*
 * Wraps a UriWrap as an upload item, alongside a maximum size value.
 */
package app.share.generating

import com.dorvitec.module.imageprocessor.module.UriWrap

class UriVideoSource(file: UriWrap, val maxSize: Int) : UploadItem(file, false)
