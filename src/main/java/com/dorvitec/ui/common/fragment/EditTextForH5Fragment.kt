/*
 * Text dialog for H5 pages. submit wraps probeName and the edited text in a code-0 JSON reply,
 * passes it to the shared callback, then dismisses the hosting dialog.
 */
package com.dorvitec.ui.common.fragment

import app.viewmodel.keyedState
import org.json.JSONObject
import state.cache.WindowUtils
import web.bridge.PickerListener

class EditTextForH5Fragment : AbsEditTextDialog() {

  /**
   * The companion holds the callback, so every instance shares it until it is replaced.
   */
  companion object {
    // Receives the JSON result handed back to the H5 page
    var callback: PickerListener? = null
  }

  private val probeNameProp = keyedState("", "probeName")
  private val probeName: String by probeNameProp

  override fun submit() {
    // JSONObject.quote escapes and wraps both values, so quotes or backslashes in the input keep
    // the JSON valid.
    val resultStr = """
            {
                "code": "0",
                "msg": "",
                "data":
                {
                     "probeName": ${JSONObject.quote(probeName)},
                     "text": ${JSONObject.quote(inoutValue.toString())}
                }
            }
        """.trimIndent()

    callback?.onResult(resultStr)

    // With a null callback the reply is dropped but the dialog still closes.
    WindowUtils.findDialog(this)?.dismissAllowingStateLoss()
  }
}
