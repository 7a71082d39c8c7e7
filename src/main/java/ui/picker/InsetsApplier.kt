/*
 * Window-insets callback for an H5EventFragment. It applies the top and bottom values as margins
 * on both the web view and its container, then returns the insets unchanged. Both kinds run the
 * same steps, so kind does not change the result.
 */
package ui.picker

import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat

internal class InsetsApplier(
    private val fragment: com.dorvitec.ui.module.help.H5EventFragment,
    private val kind: Int
) : (WindowInsetsCompat, Int, Int) -> WindowInsetsCompat {
    override fun invoke(insets: WindowInsetsCompat, top: Int, bottom: Int): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val binding = fragment.bindingImpl
                // Only FrameLayout.LayoutParams are changed in place, and the same object is
                // assigned back to the view.
                binding.getBinding().webView.layoutParams =
                    (binding.getBinding().webView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                        // Left and right margins are set to 0; with top 24 and bottom 48 the
                        // margins become (0, 24, 0, 48).
                        setMargins(0, top, 0, bottom)
                    }
                binding.getBinding().container.layoutParams =
                    (binding.getBinding().container.layoutParams as? FrameLayout.LayoutParams)?.apply {
                        setMargins(0, top, 0, bottom)
                    }
            }

            else -> {
                // Same steps as kind 0.
                val binding = fragment.bindingImpl
                binding.getBinding().webView.layoutParams =
                    (binding.getBinding().webView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                        setMargins(0, top, 0, bottom)
                    }
                binding.getBinding().container.layoutParams =
                    (binding.getBinding().container.layoutParams as? FrameLayout.LayoutParams)?.apply {
                        setMargins(0, top, 0, bottom)
                    }
            }
        }
        return insets
    }
}
