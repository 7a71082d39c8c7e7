package app.image

import okhttp3.OkHttpClient

/** Holds the one OkHttpClient that ClientHolder builds per process. */
class H5ConfigProviders {
    var httpClient: OkHttpClient? = null
}
