package app.calmelor

import com.google.gson.reflect.TypeToken
import com.dorvitec.ui.module.share.CalmeLorCrossInfo

/**
 * Gson type token capturing CalmeLorCrossInfo for JSON deserialization.
 */
internal class `CalmeLorCrossInfoType` : TypeToken<CalmeLorCrossInfo>()
