/*
 * Pairs a RecyclerView and a log tag with two mutable positions, both starting at 0.
 */
package app.torvador

import androidx.recyclerview.widget.RecyclerView

class TorvaDorHolder(val logTag: String, val rcv: RecyclerView) {
    var position = 0
    var lastPosition = 0
}
