/*
 * PopupWindow base whose content is rebuilt on every show: both show overrides call
 * createPopupContent with the anchor or parent before calling super. That method makes the popup
 * focusable and closable by an outside touch, gives it an empty ColorDrawable background, inflates
 * the content through onCreateView2 with no container or saved state, and then runs
 * dispatchLifecycle against the host activity found from the new view.
 */
package app.dialog

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.dialog.base.FragmentLifecycleObserver
import app.dialog.base.dispatchLifecycle
import app.ui.AppUtilsHelper

abstract class PositionedPopup : PopupWindow(), FragmentLifecycleObserver {

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        contentView = createPopupContent(anchor)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        contentView = createPopupContent(parent)
        super.showAtLocation(parent, gravity, x, y)
    }

    abstract fun onCreateView2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    fun createPopupContent(anchor: View?): View {
        // A null anchor throws before any setting changes, so the popup is not shown.
        val validAnchor = anchor ?: throw NullPointerException("anchor is null")
        
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable())
        
        val layoutInflater = LayoutInflater.from(validAnchor.context)
        // A new view is made on each show, so nothing held in the previous content view carries
        // over.
        val result = onCreateView2(layoutInflater, null, null)
        val hostActivity = AppUtilsHelper.getHostActivity(result)
        
        dispatchLifecycle(
            this,
            hostActivity,
            null,
            result.resources
        )
        
        return result
    }

    override fun onResourcesLoaded(resources: Resources) {
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
    }

    override fun onPageReady() {
    }

    override fun onPageDetach() {
    }
}
