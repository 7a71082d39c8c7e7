/*
 * Wraps a string payload and passes its tag and timestamp to MessageTimeBean.
 */
package com.dorvitec.api.bean.mqtt

import androidx.annotation.Keep

/**
 * 字符串类型传输的数据
 */
@Keep
class StringMessageTimeBean(msg: String, ts: Long, tag: String? = null) : MessageTimeBean(tag, ts) {
    var msg: String = msg
}
