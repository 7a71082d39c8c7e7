/*
 * Gson type token that captures UriStrWrap for JSON deserialization.
 */
package app.calmelor

import com.google.gson.reflect.TypeToken
import com.dorvitec.module.imageprocessor.module.UriStrWrap

internal class `UriStrWrapType` : TypeToken<UriStrWrap>()
