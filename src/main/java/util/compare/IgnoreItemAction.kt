/*
 * Holds one shared lambda that takes a ResultCallback and ignores it.
 */
package util.compare

import result.ResultCallback

object IgnoreItemAction {
    val NO_OP = { _: ResultCallback -> }
}
