package app.share.generating

/**
 * A file of the cook share as the server keeps it: its URL (path), whether it is a picture, and
 * the length (ms) a video was cut to, -1 when none was.
 */
class UploadResult(val duration: Int, val path: String?, val isImage: Boolean)
