package support

/** The verify-email page's confirm-span listener, under the name the shared lazy initializer uses. */
typealias VerifyEmailDelegate = app.auth.VerifyClickListener
