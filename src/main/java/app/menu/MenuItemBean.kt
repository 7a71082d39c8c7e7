/*
 * Describes a menu row with its text, hint and click handler, with value equality over all five
 * properties.
 */
package app.menu

class MenuItemBean(
    val name: String?,
    val hint: String? = null,
    val onClick: ((String) -> Unit)? = null,
) {

    /**
     * Both are vals fixed at null, so they never tell two items apart.
     */
    val needEndArrow: Boolean? = null
    val extra: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemBean) return false
        if (name != other.name) return false
        if (hint != other.hint) return false
        if (needEndArrow != other.needEndArrow) return false
        if (extra != other.extra) return false
        // Lambdas compare by identity, so two items with equal text but separate handler instances
        // are unequal.
        if (onClick != other.onClick) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, with nulls counted as 0, so equal
        // items get equal hashes.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (needEndArrow?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Bean(name=$name, hint=$hint, needEndArrow=$needEndArrow, extra=$extra, onClick=$onClick)"
    }
}
