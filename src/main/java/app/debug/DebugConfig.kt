package app.debug

import com.dorvitec.api.bean.ApiEnvBean

object DebugConfig {
    /** A debug switch: when set, H5Manager uses only the bundled H5 package and downloads none. */
    @JvmField
    var offline_mode = false

    /**
     * The backend environments the app can use; the first is the default. The maker's hosts are not
     * known here, so the one environment takes its base URL from the system property
     * "dorvitec.api.url" (set by the tests and the start run to the stand-in server), read anew on
     * every access.
     */
    @JvmStatic
    val API_ENV_BEANS: List<ApiEnvBean>
        get() = listOf(ApiEnvBean("release", "release", System.getProperty("dorvitec.api.url", ""), "", "release"))
}
