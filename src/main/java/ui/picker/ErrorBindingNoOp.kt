/*
 * Holds one shared lambda that takes an error-view binding and does nothing.
 */
package ui.picker

import com.dorvitec.module.base.databinding.ModuleBaseViewBaseUiErrorBinding

object ErrorBindingNoOp {
    val NO_OP = { _: ModuleBaseViewBaseUiErrorBinding -> }
}
