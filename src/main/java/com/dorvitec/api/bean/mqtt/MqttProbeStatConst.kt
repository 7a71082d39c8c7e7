package com.dorvitec.api.bean.mqtt

import ui.util.ViewUtils

//是否Debug状态下的探针过热
val isDebugWTOverheat: Boolean
    get() = false

//获取修改的温度测试值
fun getDebugProbeTxLimitTemp(tx: Int) = ViewUtils.getStoredValue(850, "debugWTTx${tx}LimitTemp") as Int

//设置修改的温度测试值
fun updateDebugProbeTxLimitTemp(tx: Int, v: Int) = ViewUtils.putStoredValue(v, "debugWTTx${tx}LimitTemp")

//设置修改是否debug下过热
fun updateDebugWTOverheat(v: Boolean) = ViewUtils.putStoredValue(v, "isDebugWTOverheat")
