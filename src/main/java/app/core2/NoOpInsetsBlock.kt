/*
 * Insets block that returns the insets unchanged and ignores top and bottom; IDENTITY is a shared
 * instance whose type fits InsetsListener's insetsBlock.
 */
package app.core2

import androidx.core.view.WindowInsetsCompat

class NoOpInsetsBlock : (WindowInsetsCompat, Int, Int) -> WindowInsetsCompat {
    override fun invoke(insets: WindowInsetsCompat, top: Int, bottom: Int): WindowInsetsCompat {
        return insets
    }

    companion object {
        val IDENTITY: (WindowInsetsCompat, Int, Int) -> WindowInsetsCompat = NoOpInsetsBlock()
    }
}
