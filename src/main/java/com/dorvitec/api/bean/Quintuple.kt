/*
 * Immutable, serializable holder of five values, extending the Triple idea with two more fields.
 */
package com.dorvitec.api.bean

import androidx.annotation.Keep

import java.io.Serializable

/**
 * 五元组，相对[Triple]增加了两个参数
 */
@Keep
data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) : Serializable {

    /**
     * Prints only the values, for example (1, a, 2, b, 3).
     */
    override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
}
