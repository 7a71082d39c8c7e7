/*
 * Serializable text holder whose equality, hash and string form cover a fixed key and hint plus
 * the mutable text.
 */
package util.compare

class TextBean(var text: String?) : java.io.Serializable {
    private val key = "env"
    private val hint = "请输入地址"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextBean) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (hint != other.hint) {
            return false
        }
        // Two null texts count as equal.
        if (text != other.text) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + hint.hashCode()
        // A null text hashes to 0, and changing text changes the hash, so an item held in a hash
        // set must not be changed.
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bean(key=$key, hint=$hint, text=$text)"
    }
}
