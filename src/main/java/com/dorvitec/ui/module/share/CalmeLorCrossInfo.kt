/*
 * Gson-parsed argument for the generating screen: cook uuid, file entries as JSON strings,
 * existing URL.
 */
package com.dorvitec.ui.module.share

import androidx.annotation.Keep

@Keep
class CalmeLorCrossInfo {
    var cookingUuid: String? = null
    var needUploadUriWraps: MutableList<String?>? = null
    var alreadyExistUrl: String? = null
}
