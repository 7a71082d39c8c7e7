/*
 * Moves views clear of the on-screen keyboard on several screens, and also holds a scroll-state
 * handler and a help link. Each keyboard overload sets translationY to offset/before times the
 * full shift -(margin + overlap - height). Here overlap is before minus the free space below the
 * view, so the view follows offset. The HistoryNoteFragment version caches window positions in its
 * noteId fields on its first call and uses them to size contentFrame. None of the overloads reads
 * after.
 */
package app.ui.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.device2.UserSessionManager
import app.device4.DictUtils
import views.dp
import views.dpToPx
import app.recipe.ScrollSection
import app.core2.StatusBarTextStyle
import app.dialog.DeviceDialogs
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1headsBinding
import com.dorvitec.ui.module.account.CurrentPasswordFragment
import com.dorvitec.ui.module.mine_history.HistoryNoteFragment
import com.dorvitec.ui.module.pair_device.code.CodePairFragment
import com.dorvitec.ui.module.recipe_details.RecipeDetailsFragment
import com.dorvitec.ui.module.reset_password.NewPasswordFragment
import com.dorvitec.ui.module.reset_password.ResetPasswordFragment
import com.dorvitec.ui.module.sign.SignUpEmailFragment
import kotlin.math.max

operator fun HistoryNoteFragment.invoke(
        offset: Int,
        before: Int,
        after: Int,
        height: Int
) {
    binding.apply {
        // 获取根布局高度
        val viewHeight = root.height
        // 未显示输入法时按钮底部与根布局底部的距离
        val imeOff0 = viewHeight - clearButton.bottom
        // 输入法超出按钮下方空间的部分
        val overlap = (before - imeOff0).toFloat()
        // 按钮与输入法间距
        val margin = 4f.dp
        // 按当前偏移比例计算位移
        val clearOff = offset.toFloat() / before * -(margin + overlap - height)

        // Example: root 2000 px, clearButton.bottom 1900 and before 800 give imeOff0 100 and
        // overlap 700. With margin 12 px and height 0 the full shift is -712, so offset 400 gives
        // -356.
        clearButton.translationY = (clearOff)

        // 首次记录内容框位置
        if (noteIdPending == null) {
            // Runs only on the first call, with a null noteIdPending as the marker, so later calls
            // compare against these first measurements.
            val location6 = intArrayOf(0, 0)
            noteEdit.getLocationInWindow(location6)
            noteIdBackup = contentFrame.height + location6[1]
            // 内容框高度
            noteIdTemp = contentFrame.height
            clearButton.getLocationInWindow(location6)
            noteIdPending = location6[1]
        }
        val imeTopY = noteIdBackup
        val menuBottomY = noteIdPending
        val contentHeight = noteIdTemp
        imeTopY ?: return
        menuBottomY ?: return
        contentHeight ?: return

        val margin2 = imeTopY - menuBottomY - clearOff
        // margin2 grows as the button rises, because clearOff is negative. The frame shrinks only
        // while 0 < margin2 < contentHeight/3 and otherwise gets its cached height back. Example:
        // imeTopY 1500, menuBottomY 1400, clearOff -200 and contentHeight 1200 give margin2 300 <
        // 400, so the height becomes 900 minus 6 dp.
        if (margin2 > 0 && margin2 < contentHeight / 3) {
            // 按钮遮挡内容框时缩小内容框
            contentFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = (contentHeight - margin2 - 6.dpToPx).toInt()
            }
        } else {
            contentFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.height = contentHeight
            }
        }
    }
}

operator fun CodePairFragment.invoke(
        offset: Int,
        before: Int,
        after: Int,
        height: Int
) {
    binding.apply {
        // 获取根布局高度
        val viewHeight = root.height
        // 未显示输入法时 code2 底部与根布局底部的距离
        val imeOff0 = viewHeight - code2.bottom
        // 输入法超出下方空间的部分
        val overlap = (before - imeOff0).toFloat()
        // 与输入法间距
        val margin = 30f.dp
        // 位移
        val clearOff = offset.toFloat() / before * -(margin + overlap - height)

        code2.translationY = (clearOff)
        // code1 gets the same shift as code2, so the two stay aligned.
        code1.translationY = (clearOff)
    }
}

operator fun NewPasswordFragment.invoke(
    offset: Int,
    before: Int,
    after: Int,
    height: Int
) {
    binding.apply {
        val viewHeight = binding.root.height
        val viewOff0 = viewHeight - button.bottom
        val margin = 10.dpToPx

        // Runs only when before exceeds the space below the button; otherwise neither translation
        // is touched and earlier values remain.
        if (before > viewOff0) {
            val clearOff = -(margin + (before - viewOff0) - height) * (offset.toFloat() / before)
            button.translationY = (clearOff)
            // 容器与上移后的按钮重叠时同步上移
            container.translationY = (-max(0.0f, container.bottom - (button.top + clearOff - margin)))
        }
    }
}

operator fun ResetPasswordFragment.invoke(
    offset: Int,
    before: Int,
    after: Int,
    height: Int
) {
    binding.apply {
        // 获取根布局高度
        val viewHeight = root.height
        // 未显示输入法时按钮底部与根布局底部的距离
        val imeOff0 = viewHeight - submitButton.bottom
        // 输入法超出按钮下方空间的部分
        val overlap = (before - imeOff0).toFloat()
        // 按钮与输入法间距
        val margin = 20f.dp
        // 位移
        val clearOff = -(margin + overlap - height)

        // There is no overlap check here, so when before < imeOff0 - margin + height the shift
        // comes out positive and the button moves down.
        submitButton.translationY = (clearOff * (offset.toFloat() / before))
    }
}

operator fun CurrentPasswordFragment.invoke(
    offset: Int,
    before: Int,
    after: Int,
    height: Int
) {
    binding.apply {
        // 获取根布局高度
        val viewHeight = root.height
        // 未显示输入法时按钮底部与根布局底部的距离
        val imeOff0 = viewHeight - confirmButton.bottom
        // 输入法超出按钮下方空间的部分
        val overlap = (before - imeOff0).toFloat()
        // 按钮与输入法间距
        val margin = 20f.dp
        // 位移
        val clearOff = -(margin + overlap - height)

        confirmButton.translationY = (clearOff * (offset.toFloat() / before))
    }
}

// 显示输入法时上移布局，最多上移到 text5 底部
operator fun SignUpEmailFragment.invoke(
    offset: Int,
    before: Int,
    after: Int,
    height: Int
) {
    binding.let {
        // Moves the whole root up by offset but never past text5's bottom; offset 900 with
        // text5.bottom 600 gives -600.
        it.root.translationY = (max(-offset.toFloat(), -it.text5.bottom.toFloat()))
    }
}

operator fun RecipeDetailsFragment.invoke(
    state: Int,
    startX: Float,
    endX: Float,
    showTabParam: ScrollSection
) {
    // 如果不是深偏头模式，根据滚动位置设置文字样式
    if (!isDarkMode) {
        // Dark text while dragging or settling (state above idle), or when idle with startX at 0.6
        // or more; white otherwise.
        if ((state == RecyclerView.SCROLL_STATE_IDLE && startX >= .6f) || state > RecyclerView.SCROLL_STATE_IDLE) {
            setTextStyle(StatusBarTextStyle.TEXT_DARK)
        } else {
            setTextStyle(StatusBarTextStyle.TEXT_WHITE)
        }
    }

    // 根据标签参数更新内容布局可见性
    binding.apply {
        contentGroup.setVisibility(if (showTabParam != ScrollSection.Hide) View.VISIBLE else View.INVISIBLE)
    }

    // 根据标签参数选择对应的标签位置
    val assetsLocation = when (showTabParam) {
        // Ingredients selects index 0, equipments 1 and steps 2; Hide also selects 0 while the
        // group is invisible.
        ScrollSection.ShowIngredients -> 0
        ScrollSection.ShowSteps -> 2
        ScrollSection.ShowEquipments -> 1
        ScrollSection.Hide -> {
            0
        }
    }

    // 更新标签布局选择
    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(assetsLocation), true)

    // 更新透明度
    binding.backgroundView.alpha = (startX)
    // subtitleText fades in with endX while the head holder's content fades out with 1 - endX.
    binding.subtitleText.alpha = (endX)

    // 设置头部项的内容布局透明度
    val viewHolder = adapter.headHolder?.binding as HolderRecipeDetails1headsBinding?
    viewHolder?.contentLayout?.let {
        it.alpha = (1 - endX)
    }
}

fun CodePairFragment.deviceHelp() {
    UserSessionManager.getAppDictList()?.let {
        // Looks up the link by the keys "device" and "SV03" in the app dictionary list; a null
        // list or a null link does nothing.
        val link = DictUtils.getBluetoothUrl("device", "SV03", it)
        if (link != null) {
            DeviceDialogs.openUrl(requireContext(), link)
        }
    }
}
