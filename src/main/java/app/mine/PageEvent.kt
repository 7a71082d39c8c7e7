/*
 * Immutable page event whose equality covers all three fields, so two events with the same classes
 * and refresh mode are equal.
 */
package app.mine

/**
 * 页面事件
 *
 * - [currentClass]：本次事件来源 Page 类
 * - [lastClass]：上一个 Page 类（仅 SWITCH_PAGE 时有值，其余为 null）
 * - [refreshMode]：刷新模式
 */
class PageEvent(
    val currentClass: Class<*>,
    val lastClass: Class<*>?,
    val refreshMode: RefreshMode,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageEvent) return false

        if (currentClass != other.currentClass) return false
        if (lastClass != other.lastClass) return false
        if (refreshMode != other.refreshMode) return false

        return true
    }

    /**
     * Combines the three fields with factor 31, counting a null lastClass as 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int =
        31 * (31 * currentClass.hashCode() + (lastClass?.hashCode() ?: 0)) + refreshMode.hashCode()

    override fun toString(): String =
        "current:${currentClass.simpleName} last:${lastClass?.simpleName} refreshMode:$refreshMode"
}
