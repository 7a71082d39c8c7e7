package com.dorvitec.api.bean.mqtt

import androidx.annotation.Keep

/**
 * A cached MQTT message with the time it arrived ([ts], ms) and a [tag] naming its kind
 * ("mqttTopic" for device messages, "connectStat" for the connection state).
 */
@Keep
open class MessageTimeBean(var tag: String?, var ts: Long)
