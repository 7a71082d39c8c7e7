package app.mirera

import app.utils.JsonUtils

object MessageJsonBuilder {

    /**
     * true gives {"action":"sceneTransitions","params":{"state":"enterBackground"}}.
     */
    fun sceneTransitionMessage(isBackground: Boolean): String {
        val map = hashMapOf<String, Any>()
        map["action"] = "sceneTransitions"
        map["params"] = hashMapOf<String, Any>().apply {
            put("state", if (isBackground) "enterBackground" else "enterForeground")
        }
        return JsonUtils.toJson(map)
    }


    fun mqttMessage(msg: String): String {
        val map = hashMapOf<String, Any>()
        map["action"] = "mqtt"
        // msg goes in as a string, so any JSON in it is escaped, not nested.
        map["params"] = msg
        return JsonUtils.toJson(map)
    }

}
