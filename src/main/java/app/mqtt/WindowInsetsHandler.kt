/*
 * One three-argument callback in which kind chooses how the arguments are read. Kind 0 takes the
 * second argument as the top inset and moves the probe screen's top bar below it. Kind 1 forwards
 * a request code, result code and Intent to an ActivityResultHandler and returns Unit. Any other
 * kind lays out the recipe details screen from the top and bottom insets. Both inset branches
 * return WindowInsetsCompat.CONSUMED, and each branch casts the receiver without a check, so the
 * receiver must match the kind.
 */
package app.mqtt

import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment as BaseFragment
import android.view.ViewGroup.MarginLayoutParams as MarginParams
import app.auth.ActivityResultHandler
import views.dp
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment

internal class WindowInsetsHandler(val receiver: Any, val kind:Int) : Function3<Any?, Any?, Any?, Any> {

    /**
     * A fragment passed on its own gets kind 0, the top-bar inset handling.
     */
    constructor(a: BaseFragment):this(a,0)

    override fun invoke(a1: Any?, a2: Any?, a3: Any?): Any {
        return when (kind) {
            0-> {
                val topInset = (a2 as Number).toInt()
                val a=receiver as  WirelessProbeActivityFragment
                val params = a.binding.topBar.layoutParams as? MarginParams
                if (params != null) {
                    // The top bar sits 12dp below the inset. With dp(12) = 36 and an inset of
                    // 72, the margin is 108.
                    params.topMargin = dp(12) + topInset
                    a.binding.topBar.layoutParams = params
                }
                // Returned whether or not the top bar had margin params to adjust.
                WindowInsetsCompat.CONSUMED
            }

            1-> { val requestCode = (a1 as Number).toInt()
                val resultCode = (a2 as Number).toInt()
                val data = a3 as Intent?
                val a=receiver as  ActivityResultHandler
                a.onActivityResultByFragment(requestCode,resultCode,data)
                Unit
            }

             else-> {
                 val topInset = (a2 as Number).toInt()
                 val bottomInset = (a3 as Number).toInt()
                 val a=receiver as  RecipeDetailsFragment
                 // pendingCount serves as a done flag: only the first call lays out the screen,
                 // and later insets, even changed ones, are ignored.
                 if (a.pendingCount==null){
                     a.pendingCount=topInset
                     val bgStateBar = a.binding.bgStateBar
                     val layoutParams = bgStateBar.layoutParams as ViewGroup.LayoutParams
                     // The status bar background height is 60pt plus the inset minus the camera
                     // image height; for example 180 + 72 - 240 gives 12.
                     layoutParams.height = a.resources.getDimension(R.dimen.dimens_60pt)
                         .toInt() + topInset - a.resources.getDimension(R.dimen.camera_image_height)
                         .toInt()
                     bgStateBar.layoutParams = layoutParams
                     val root = a.binding.root
                     // The bottom inset becomes bottom padding, keeping the other three paddings
                     // as they were.
                     root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottomInset)
                     a.mode = topInset
                     val ivBack = a.binding.ivBack
                     val backParams = ivBack.layoutParams as? MarginParams
                     if (backParams != null) {
                         // The back and favourite icons sit directly at the inset, with no extra
                         // offset.
                         backParams.topMargin = topInset
                         ivBack.layoutParams = backParams
                     }
                     // 图标位置
                     val ivFavourite = a.binding.ivFavourite
                     val favouriteParams = ivFavourite.layoutParams as? MarginParams
                     if (favouriteParams != null) {
                         favouriteParams.topMargin = topInset
                         ivFavourite.layoutParams = favouriteParams
                     }
                 }

                WindowInsetsCompat.CONSUMED
            }

        }
    }
}
