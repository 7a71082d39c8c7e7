/*
 * Window-insets listener that calls insetsBlock with the insets, the status-bar top inset and the
 * navigation-bar bottom inset, and returns whatever the block returns.
 */
package app.core2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener(
    private val insetsBlock: (WindowInsetsCompat, Int, Int) -> WindowInsetsCompat,
    private val mode: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Mode 0 and every other value build the same arguments, so mode does not change the
        // result.
        when(mode){
            0->{
                return insetsBlock(
                    insets,
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
            }
            else->{
                return insetsBlock(
                    insets,
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
            }
        }

    }

}
