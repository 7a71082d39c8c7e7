// Stand-in for the Facebook Android SDK's login API (no registry this build reaches serves the
// SDK). Only the members the app calls: a login signs in a made-up Facebook user (LoginManager)
// and hands the app's callback that user's id and token.
package com.facebook

import android.content.Intent

open class FacebookException(message: String?) : RuntimeException(message)

/** What a login reports back to the app. */
interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}

/** Routes activity results to the registered login callbacks. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        fun create(): CallbackManager = CallbackManagerImpl()
    }
}

/** The stand-in starts no login activity, so no activity result is ever one of its own. */
internal class CallbackManagerImpl : CallbackManager {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
