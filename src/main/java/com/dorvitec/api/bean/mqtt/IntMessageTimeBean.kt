package com.dorvitec.api.bean.mqtt

import androidx.annotation.Keep

/**
 * 整数类型传输的数据
 */
@Keep
class IntMessageTimeBean(var msg: Int, ts: Long, tag: String? = null) : MessageTimeBean(tag, ts)
