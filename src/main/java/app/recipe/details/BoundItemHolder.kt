/*
 * Recycler view holder that serves three row kinds, chosen by which constructor built it: an
 * animated loading placeholder, a notification row and a preset row. Each constructor fixes type
 * and stores a payload for that kind: the placeholder's repeating ValueAnimator, the
 * NotificationAdapter that owns the row, or the preset click callback. bind switches on type, so
 * the data passed in must match the constructor's kind or its casts throw. The placeholder
 * animator runs only while ShimmerAttachListener sees the root view attached.
 */
package app.recipe.details

import app.config.AppGlobals
import views.setOnClick
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import app.deeplink.DeeplinkHandler
import app.device3.DeviceModelCache
import app.camera.image.FileUtils
import app.image2.CommonUtils
import app.notification.NotificationAdapter
import app.ui.base.BaseBindingHolder
import app.selterex.MineClickLambda
import androidx.recyclerview.widget.RecyclerView
import views.ViewUtils
import com.dorvitec.api.bean.ApiNotificationPageBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNotificationsHolderBinding
import com.dorvitec.dorvitec.databinding.HolderMinePresetsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails1placeholderBinding

class BoundItemHolder : BaseBindingHolder {

    val type: Int
    /**
     * Read back with unchecked casts by bind and ShimmerAttachListener, so its class must follow
     * type: 0 ValueAnimator, 1 NotificationAdapter, 2 the click function.
     */
    val payload: Any?

    constructor(binding: HolderRecipeDetails1placeholderBinding) : super(binding) {
        type = 0
        // One cycle goes 1.0 to 0.9 and back to 1.0 in 1200 ms, so each half takes 600 ms, and it
        // repeats forever at a linear rate.
        payload = ValueAnimator.ofFloat(1.0f, 0.9f, 1.0f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        // The animator is not started here; the listener starts it on attach and cancels it on
        // detach.
        val listener = ShimmerAttachListener(this, binding)
        binding.root.addOnAttachStateChangeListener(listener)
    }

    internal constructor(
        binding: FragmentNotificationsHolderBinding,
        adapter: NotificationAdapter,
        deleteBlock: (ApiNotificationPageBean) -> Unit,
    ) : super(binding) {
        type = 1
        payload = adapter
        binding.container.setOnClick(null) {
            // The item is looked up from the adapter when the click happens, not taken from bound
            // data; without a valid position the click returns null and deleteBlock is not called.
            val item = positionOrNull()?.let { adapter.getItem(it) } ?: return@setOnClick null
            deleteBlock(item)
        }
    }

    /** wholeClick gets the preset and its position (see MineClickLambda kind 1). */
    constructor(binding: HolderMinePresetsBinding, wholeClick: (Any?, Any?) -> Any?) : super(
        binding
    ) {
        type = 2
        payload = wholeClick
        binding.root.setOnClick(null, MineClickLambda(this, 1))
    }

    /** The adapter position, or null while the holder is not bound to one. */
    fun positionOrNull(): Int? = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

    @SuppressLint("SetTextI18n")
    override fun bind(data: Any) {
        when (type) {
            0 -> super.bind(data)
            1 -> {
                data as ApiNotificationPageBean
                super.bind(data)
                val binding = binding as FragmentNotificationsHolderBinding
                val deviceModel = DeviceModelCache.findByModel(data.deviceModel)
                CommonUtils.loadImageWithPlaceholder(
                    binding.image,
                    DeeplinkHandler.withImageSize(deviceModel?.deviceModelLogo, "120x0"),
                    null
                )
                binding.titleText.text = data.title
                binding.subtitleText.text = data.message
                val date = data.createTime
                val adapter = payload as NotificationAdapter
                // If the dateFormat text contains adapter.lastUpdated, the row shows the
                // timeFormat text of the same date instead.
                val dateStr = adapter.dateFormat.format(date)
                binding.detailText.text =
                    if (!dateStr.contains(adapter.lastUpdated)) dateStr
                    else adapter.timeFormat.format(date)
                // Recycled item views keep their scroll offset, so it is reset for every newly
                // bound notification.
                itemView.scrollTo(0, 0)
            }
            2 -> {
                data as ApiPresetsBean
                super.bind(data)
                val binding = binding as HolderMinePresetsBinding
                CommonUtils.loadImage(binding.iconImage, data.labelImgUrl, null)
                binding.valueText.text = data.presetName
                // Set to null when the model is not in DeviceModelCache.
                binding.nameText.text = DeviceModelCache.findByModel(data.deviceModel)?.deviceTypeName
                binding.valueTopText.text = FileUtils.formatPresetDescription(data)
                val note = data.note
                val unitText = binding.unitText
                // A null or empty note hides the line; otherwise it shows the label_note string,
                // then ": ", then the note.
                if (note.isNullOrEmpty()) ViewUtils.gone(unitText)
                else {
                    unitText.text = AppGlobals.getFormattedString(R.string.label_note) + ": " + data.note
                    ViewUtils.visible(unitText)
                }
            }
        }
    }
}
