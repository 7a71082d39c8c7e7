package app.imageprocessor.ui

/** What the picker does to picked files: nothing, convert images to JPEG, or convert only HEIC images. */
enum class RequestType { COPY_NOTHING, COPY_CVT_IMAGE_TO_JPG, COPY_NOTHING_BUT_CVT_HEIC }
