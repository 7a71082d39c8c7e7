package observers

/** The image compression request and page request listener, under the name this package's callers import. */
typealias ImageCompressRequest = app.image.ImageCompressRequest
