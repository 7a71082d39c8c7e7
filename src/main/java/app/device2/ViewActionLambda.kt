/*
 * Single-argument function object whose param selects one UI action, with holder, p1 and p2
 * carrying that action's inputs. The actions are: calling CookingLauncher.launchCalmeLor, toggling
 * a device notification switch, filling a notification builder, or animating and selecting a
 * bottom-menu item. Each branch casts its inputs to the types it needs, so every param must be
 * paired with matching arguments, and each branch returns Unit.
 */
package app.device2

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import app.cooking.CookingLauncher
import app.holder.MultiTypeViewHolder
import app.ui.main.BottomMenuAdapter
import app.ui.main.MenuItemViewHolder
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.module.android.view.BottomNavigateView
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingHolderBinding
import com.dorvitec.dorvitec.databinding.ItemMainBottomMenuBinding
import com.dorvitec.ui.module.share.CalmeLorFragment
import kotlinx.coroutines.channels.Channel
import androidx.core.app.NotificationCompat

/**
 * @param holder 执行该操作的对象
 * @param param 该参数决定执行哪个分支
 */
class ViewActionLambda(val holder:Any?, val p1:Any?, val p2:Any?, val param: Int) : (Any?) -> Any?{
  /**
   * Builds the param 2 action: the callback becomes holder, folderName becomes p1 and fileName
   * becomes p2. The builder therefore gets folderName as its content text and fileName as its
   * title.
   */
  constructor(folderName: String, fileName: String?, platform: (Any?) ->Any?):
          this(platform, folderName, fileName, 2)

  override fun invoke(arg: Any?): Any? {
    return when(param){
      0 -> {
        CookingLauncher.launchCalmeLor(holder as Context, arg as Boolean, p1 as String, p2 as String)
        Unit
      }

      1 -> {
        val isNotify = arg as Boolean
        val fragNotifySetting = holder as FragmentNotifySettingHolderBinding
        // The switch's abort flag is set before the model changes. The stored setting becomes the
        // opposite of arg, and the p2 callback receives that value with the device user id;
        // nothing happens when the bean is null.
        fragNotifySetting.switchButton.abort = true
        val model = (p1 as MultiTypeViewHolder).bean as ApiNotificationSettingDeviceBean?
        model?.apply {
          model.notificationSetting = !isNotify
          (p2 as ((Boolean, Long?) -> Unit)).invoke(!isNotify, model.deviceUserId)
        }
        Unit
      }

      2 -> {
        val uiState = arg as NotificationCompat.Builder
        // The title is overwritten only when p2 is non-null.
        uiState.setContentText(p1 as String)
        (p2 as String?)?.let { uiState.setContentTitle(it) }
        (holder as ((NotificationCompat.Builder) -> Unit)).invoke(uiState)
        Unit
      }

      3 -> {
        val view = arg as View
        val position = (holder as MenuItemViewHolder).bindingAdapterPosition
        val adapter = (p1 as BottomMenuAdapter)
        val item = adapter.items[position]
        // Keyframe positions are fractions of the 300 ms duration: the icon grows to 1.1 by 120
        // ms, holds there until 180 ms and is back to 1 at 300 ms.
        val scaleXHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 1.05f),
            Keyframe.ofFloat(0.3f, 1.08f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.08f),
            Keyframe.ofFloat(0.9f, 1.05f),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 1.05f),
            Keyframe.ofFloat(0.3f, 1.08f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.08f),
            Keyframe.ofFloat(0.9f, 1.05f),
            Keyframe.ofFloat(1f, 1f)
        )

        val animator = ObjectAnimator.ofPropertyValuesHolder(
            (view.tag as ItemMainBottomMenuBinding).image,
            scaleXHolder,
            scaleYHolder
        )
        animator.duration = 300
        animator.start()

        // Tapping the item that is already selected only plays the animation. Otherwise the
        // selection goes through the ViewPager when one is attached, or straight to the adapter
        // when none is.
        if (position != adapter.selectedIndex) {
          val menu = p2 as BottomNavigateView
          if (menu.viewPager == null) {
            adapter.selectIndex(position)
          } else {
            menu.viewPager?.setCurrentItem(position, menu.smoothScroll)
          }
        }
        Unit
      }

      // The kotlinx.coroutines channel-closing branch is in ViewActionLambdaCopies.
      else -> Unit
    }
  }
}
