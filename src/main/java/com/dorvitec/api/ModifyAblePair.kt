/*
 * A pair of reassignable values with hand-written equality, hash and text form over first and
 * second.
 */
package com.dorvitec.api

import androidx.annotation.Keep

@Keep
data class ModifyAblePair<A, B>(
    var first: A,
    var second: B
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ModifyAblePair<*, *>

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    /**
     * Follows current values: first null, second hashing to 5 gives 31*0+5 = 5; reassigning a
     * field changes it.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "($first, $second)"
    }

}
