/*
 * Mutable holder for a message's title, content and untyped data map; toString lists all three.
 */
package app.message

data class AppMessage(
    var title: String? = null,
    var content: String? = null,
    var data: MutableMap<*, *>? = null,
) {

    override fun toString(): String = "DorvitecMessage(title=$title, content=$content, data=$data)"
}
