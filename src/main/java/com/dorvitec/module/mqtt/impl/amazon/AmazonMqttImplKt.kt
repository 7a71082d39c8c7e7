/*
 * One bit per error site plus a shared mask, so each site reports only its first failure.
 */
package com.dorvitec.module.mqtt.impl.amazon

internal const val FLAG_CONNECT_REPORT = 1 shl 0       //用来标记是否上传同一错误

internal const val FLAG_SUBSCRIBE1_REPORT = 1 shl 1       //用来标记是否上传同一错误

internal const val FLAG_SUBSCRIBE2_REPORT = 1 shl 2       //用来标记是否上传同一错误

internal const val FLAG_OTHER_REPORT = 1 shl 3       //用来标记是否上传同一错误

internal var fireBaseReportOnce = 0                        //已上传错误的标记位
