package app.widget

// Library-copy parts taken out of FocusChangeDispatcher.kt verbatim: they copy private internals of the
// libraries the app uses, which no public API exposes. Not compiled (buildtool/left-out.txt).

import app.input.DropdownHelper
import app.input.ItemHelper

        // Any mode other than 0 or 1 casts target to DropdownHelper, so a mismatched target throws
        // ClassCastException.


            1 -> {
                val seekBar = target as ItemHelper
                seekBar.updateState(seekBar.computeState())
            }

            else -> {
                val spinner = target as DropdownHelper
                spinner.focused = hasFocus
                spinner.refreshView()
                // On focus loss the dropdown collapses, and expanded is then cleared as well.
                if (!hasFocus) {
                    spinner.setExpanded(false)
                    spinner.expanded = false
                }
            }
