/*
 * Builds action/params JSON messages for the H5 pages with the shared Gson. For example,
 * sceneTransitionMessage(true) gives action sceneTransitions with state enterBackground.
 */
package app.mirera

import app.config.AppGlobals

object MessageJsonBuilder {

    fun sceneTransitionMessage(isBackground: Boolean): String {
        val map = hashMapOf<String, Any>()
        map["action"] = "sceneTransitions"
        map["params"] = hashMapOf<String, Any>().apply {
            put("state", if (isBackground) "enterBackground" else "enterForeground")
        }
        return AppGlobals.gson.toJson(map)
    }


    fun mqttMessage(msg: String): String {
        val map = hashMapOf<String, Any>()
        map["action"] = "mqtt"
        // params holds msg as a JSON string value, so any JSON inside msg is escaped rather than
        // nested.
        map["params"] = msg
        return AppGlobals.gson.toJson(map)
    }

}
