/*
 * A settings-row model whose hint can be changed; SettingFragment finds rows by name or by extra
 * tag and rewrites the hint in place.
 */
package app.notification

import android.view.View

data class SettingItem(
    val name: String?,
    var hint: String? = null,
    val needEndArrow: Boolean? = null,
    val extra: String? = null,
    val onClick: ((View) -> Any?)?


) {
    override fun toString(): String =
        "Bean(name=$name, hint=$hint, needEndArrow=$needEndArrow, extra=$extra, onClick=$onClick)"
}
