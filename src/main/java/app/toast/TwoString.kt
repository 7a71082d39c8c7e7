/*
 * Holds a toast's title in first and its description in second, compared by value.
 */
package app.toast

data class TwoString(
    var first: String,
    var second: String
)
