/*
 * Pairs a file to upload with a flag marking it as an image.
 */
package app.share.generating

import com.dorvitec.module.imageprocessor.module.UriWrap

open class UploadItem(val file: UriWrap, val isImage:Boolean)
