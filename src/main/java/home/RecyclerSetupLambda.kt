/*
 * Creates the home list adapter and attaches it to the fragment's deviceList RecyclerView, using a
 * vertical linear layout and no item animations. Items may draw into the padding, and a 12dp
 * spacing decoration is added on each call. The adapter is returned for the caller to keep.
 */
package home

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvitec.ui.module.home.HomeFragment
import app.spacing.GridSpacingDecoration
import app.home.adapter.HomeRcvAdapter
import views.ViewUtils

class RecyclerSetupLambda(val fragment: HomeFragment) : () -> HomeRcvAdapter {
    override fun invoke(): HomeRcvAdapter {
        val adapter = HomeRcvAdapter()
        val context = fragment
        with(context.bindingImpl.binding!!.deviceList) {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(fragment.context)
            itemAnimator = null
            clipToPadding = false
            addItemDecoration(GridSpacingDecoration(ViewUtils.dp(12)))
        }
        return adapter
    }
}
