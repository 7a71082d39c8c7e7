package app.api.data

import app.debug.DebugConfig
import app.device2.UserSettings
import com.dorvitec.api.bean.ApiEnvBean

object ApiEnvResolver {
    val envBeans = ArrayList<ApiEnvBean>()

    fun resolveEnvCode(): String? {
        // Cleared first so that calling this more than once does not duplicate entries.
        envBeans.clear()
        envBeans.addAll(DebugConfig.API_ENV_BEANS)

        // A missing or empty stored code falls back to the first known environment
        if (UserSettings.currentEnv.code.isNullOrEmpty()) {
            // Index 0 is read here, so API_ENV_BEANS must not be empty.
            UserSettings.currentEnv = envBeans[0]
            return UserSettings.currentEnv.code
        }

        // Refresh the stored code from the environment with the same name
        envBeans.find { it.name == UserSettings.currentEnv.name }?.also {
            // Changes the stored env in place; an unmatched name keeps the old code.
            UserSettings.currentEnv.code = it.code
        }

        // May be null if the stored env has no code.
        return UserSettings.currentEnv.code
    }

}
