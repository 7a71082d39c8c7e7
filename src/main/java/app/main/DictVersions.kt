package app.main

import app.device2.UserSessionManager
import app.device4.DictUtils

/**
 * The privacy-statement and user-agreement versions that the app dictionary announces (the
 * "version" entry of the same dictionary keys whose "url" entries the policy pages open).
 * Before the dictionary is loaded, or when it has no version, each is 1.0, the stored default.
 */
object DictVersions {

    @JvmStatic
    fun getPrivacyVersion(): Float = versionOf("pravicy_policy")

    @JvmStatic
    fun getAgreeVersion(): Float = versionOf("user_agreement")

    private fun versionOf(dictKey: String): Float =
        DictUtils.findDictValue(UserSessionManager.getAppDictList(), dictKey, "version", null)
            ?.toFloatOrNull() ?: 1.0f
}
