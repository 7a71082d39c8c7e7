/*
 * Provides a zero-argument function that ignores the layout it was given and returns a new
 * AlertDismissTypeToken on each call.
 */
package ui.nested

import com.dorvitec.module.nested.layout.NestedConstraintLayout
import dialog.AlertDismissTypeToken
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NestedLayoutProvider(
    nestedLayout: NestedConstraintLayout
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return AlertDismissTypeToken()
    }
}
