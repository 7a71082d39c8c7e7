package app.core2

/** What a file of a cook share is, by its MIME type. */
enum class MediaType { Image, Video, Other }
