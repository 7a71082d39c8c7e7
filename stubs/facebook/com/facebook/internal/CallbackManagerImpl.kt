// Stand-in for the Facebook Android SDK's request codes (the SDK is not served here): each kind of
// request the SDK starts gets its own activity request code. Only the members the app calls.
package com.facebook.internal

class CallbackManagerImpl private constructor() {
    /** The kinds of request, each offset from the first request code. */
    enum class RequestCodeOffset {
        Login;

        fun toRequestCode(): Int = FIRST_REQUEST_CODE + ordinal
    }

    companion object {
        /** The first request code the SDK's activities use. */
        const val FIRST_REQUEST_CODE = 0x1000
    }
}
