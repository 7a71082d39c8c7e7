package com.dorvitec.api.bean.mqtt

import storage.getStoredValue
import storage.putStoredValue

//是否Debug状态下的探针过热
val isDebugWTOverheat: Boolean
    get() = false

//获取修改的温度测试值
fun getDebugProbeTxLimitTemp(tx: Int) = getStoredValue(850, "debugWTTx${tx}LimitTemp") as Int

//设置修改的温度测试值
fun updateDebugProbeTxLimitTemp(tx: Int, v: Int) = putStoredValue(v, "debugWTTx${tx}LimitTemp")

//设置修改是否debug下过热
fun updateDebugWTOverheat(v: Boolean) = putStoredValue(v, "isDebugWTOverheat")
