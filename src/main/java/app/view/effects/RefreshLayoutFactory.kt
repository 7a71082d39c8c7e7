/*
 * Supplies, on invoke, either a gesture detector or a progress indicator for a
 * DorvitecRefreshCoordinatorLayout, using its context.
 */
package app.view.effects

import android.view.GestureDetector

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dorvitec.module.base.dorvitec.view.DorvitecRefreshCoordinatorLayout

class RefreshLayoutFactory(val layout: DorvitecRefreshCoordinatorLayout, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // kind 0 创建手势识别器，其余创建加载进度条
        if (kind == 0) {
            // The layout itself is passed as the gesture listener, so it receives the detector's
            // callbacks.
            return GestureDetector(layout.context, layout)
        }
        val progress = CircularProgressIndicator(layout.context, null)
        return progress
    }
}
