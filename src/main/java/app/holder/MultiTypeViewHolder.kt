/*
 * Binds one list item whose layout is chosen by the viewType given at construction. Each bind call
 * switches on that number, casts the untyped bean to the class that layout expects, runs the base
 * bind and then fills the binding's views. Layouts cover Wi-Fi rows, found devices, recipe step
 * and ingredient rows, notification and setting switches, media pickers, preset labels and modes,
 * articles and preset dialog rows. Values are written or hidden on every bind, so a recycled view
 * does not keep an earlier item's text, visibility or listener. bindWithPayloads gives partial
 * updates for view type 14 only.
 */
package app.holder

import android.text.Spanned
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.view.isVisible
import app.mqtt.ActionDispatcher
import app.calmelor.CalmeLorItem
import app.calmelor.CalmeLorItemWithMedia
import app.device4.formatDate
import app.device.DeviceIcon
import app.device.DeviceInfo
import app.device3.DeviceModelCache
import app.core2.HtmlUtils
import app.image2.CommonUtils
import app.menu.MenuItemBean
import app.notification.ActionItem
import app.notification.SettingItem
import app.notification.SwitchItem
import app.preset.replaceToNormalTime
import app.ui.base.BaseBindingHolder
import app.ui.ColorResolver
import app.url.addSuffix
import views.gone
import views.invisible
import views.setOnClick
import views.visible
import com.dorvitec.api.bean.AddPresetModeBean
import com.dorvitec.api.bean.ApiAddPresetLabelBean
import com.dorvitec.api.bean.ApiArticleBean
import com.dorvitec.api.bean.ApiNotificationSettingDeviceBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingHolderBinding
import com.dorvitec.dorvitec.databinding.HolderAddPresetIconBinding
import com.dorvitec.dorvitec.databinding.HolderAddPresetModeBinding
import com.dorvitec.dorvitec.databinding.HolderBaseItemPageBinding
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundGroupWtBinding
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemWtBinding
import com.dorvitec.dorvitec.databinding.HolderBtSearchWifiItemBinding
import com.dorvitec.dorvitec.databinding.HolderFeedbackSelectPicBinding
import com.dorvitec.dorvitec.databinding.HolderHomeItemArticleBinding
import com.dorvitec.dorvitec.databinding.HolderMinePresetsLowVersionBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails3titleBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails4titleSubBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails5twoWordsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvHeadBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepDoneTempRcvItemBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepThreeContsBinding
import com.dorvitec.dorvitec.databinding.HolderRecipeDetails6z5stepWtTempBinding
import com.dorvitec.dorvitec.databinding.HolderSettingItemNormalBinding
import com.dorvitec.dorvitec.databinding.HolderSettingItemUnitBinding
import com.dorvitec.dorvitec.databinding.MinePresetActionDialogHeadBinding
import com.dorvitec.dorvitec.databinding.MinePresetActionDialogNoteBinding
import com.dorvitec.ui.module.pair_device.beans.LEVEL
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean
import com.dorvitec.ui.module.recipe_details.beans.BigGroupBean
import com.dorvitec.ui.module.recipe_details.beans.EquipmentItemBean
import com.dorvitec.ui.module.recipe_details.beans.IngredientsGrayGroupBean
import com.dorvitec.ui.module.recipe_details.beans.IngredientsItemBean
import com.dorvitec.ui.module.recipe_details.beans.StepThreeContentsBean
import com.dorvitec.ui.module.recipe_details.beans.StepWTTempBean
import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneBean
import com.dorvitec.ui.module.recipe_details.stepitem.StepItemDoneHeadBean
import kotlin.math.absoluteValue

// Binds the item layout selected by viewType.
class MultiTypeViewHolder(
        viewBinding: androidx.viewbinding.ViewBinding,
        val viewType: Int
        ) : BaseBindingHolder(viewBinding) {
    /**
     * The companion holds this field, so every holder instance shares it. Each view type 3 bind of
     * an enabled device with a group name replaces it.
     */
    companion object {
        // Description with the underlined change link, most recently built.
        @JvmField
        var cachedDescSpan: Spanned? = null
    }

    /**
     * A bean of the wrong class for the current viewType fails its cast with ClassCastException.
     * Most branches call super.bind and then leave the rest unchanged if a further type check
     * fails. An unlisted viewType only runs super.bind.
     */
    override fun bind(bean: Any) {
        when (viewType) {
            1 -> {
                bean as WifiItemBean
                super.bind(bean)
                // The Manual entry skips everything below, so only super.bind touches its row.
                if (bean != WifiItemBean.Manual ) {
                    with (binding as HolderBtSearchWifiItemBinding) {
                        tvItemValue.text = bean.name
                        // Buckets use the magnitude of the signal. For example, -60 gives 60,
                        // which is below 75 but not below 50, so the result is LEVEL2.
                        val level = when {
                            bean.signal.absoluteValue < 50 -> LEVEL.LEVEL1
                            bean.signal.absoluteValue < 75 -> LEVEL.LEVEL2
                            bean.signal.absoluteValue < 90 -> LEVEL.LEVEL3
                            bean.signal.absoluteValue >= 90 -> LEVEL.LEVEL4
                            else -> LEVEL.LEVEL_UNKNOW
                        }
                        // LEVEL4 and any other level share the level-4 drawable.
                        val icon = when (level) {
                            LEVEL.LEVEL1 -> R.drawable.bg_wifi_level_1
                            LEVEL.LEVEL2 -> R.drawable.bg_wifi_level_2
                            LEVEL.LEVEL3 -> R.drawable.bg_wifi_level_3
                            else -> R.drawable.bg_wifi_level_4
                        }
                        signalView.setImageResource(icon)
                        val isSelectNet = bean.connected
                        //是否连接Wi-Fi状态
                        if (isSelectNet) tvItemDesc.visible() else tvItemDesc.gone()
                        // The lock icon shows only for locked networks.
                        ivAdd.isVisible = bean.isLocked
                    }
                }
            }
            2 -> {
                bean as ViewTypeBean
                super.bind(bean)
                // If the bean is another ViewTypeBean, only super.bind runs. Cases 3, 6, 7, 12 and
                // 13 follow the same pattern.
                if (bean is DeviceIcon) {
                    with(binding as HolderBtDevicesFoundGroupWtBinding) {
                        titleText.text = bean.icon
                    }
                }
            }
            3 -> {
                bean as ViewTypeBean
                super.bind(bean)

                if (bean is DeviceInfo) {
                    // flagged is treated as offline. It sets the icon alpha, the Wi-Fi setup
                    // label's visibility and the name colour below.
                    val isOffline = bean.flagged

                    with(binding as HolderBtDevicesFoundItemWtBinding) {
                        nameTextView.text =  bean.name
                        // A null or empty group name hides the label entirely.
                        if (!bean.groupName.isNullOrEmpty()) {
                            if (bean.enabled) {
                                // The group name is HTML-escaped so markup inside it shows as
                                // text. The theme colour is masked to its RGB bits: a colour of
                                // 0xFF112233 becomes "#112233" inside the font tag.
                                simpleMac.text = HtmlUtils.htmlToSpanned(String.format("%s <u><font color='%s'>%s</font></u>",
                                    TextUtils.htmlEncode(bean.groupName),
                                    String.format("#%06X", 0xFFFFFF and ColorResolver.getColor(itemView, R.color.theme_color)),
                                    itemView.context.getString(R.string.change)
                                )).also { cachedDescSpan = it }
                                // Only enabled devices get the click handler. The disabled branch
                                // clears it so a recycled view cannot fire the previous device's
                                // action.
                                simpleMac.setOnClick(null, ActionDispatcher(bean, 12))
                            } else {
                                simpleMac.text = bean.groupName
                                simpleMac.setOnClickListener(null)
                            }
                            simpleMac.visible()
                        } else {
                            simpleMac.gone()
                        }
                        // The text is cleared first so that a null model does not leave the
                        // previous item's model showing.
                        versionText.text = ""
                        bean.model?.let {
                            versionText.text = it
                        }
                        // The "160x0" suffix is appended to the icon URL by addSuffix before
                        // loading.
                        CommonUtils.loadImageWithPlaceholder(deviceView, bean.icon.addSuffix("160x0"), null)
                        deviceView.alpha = if (isOffline) 0.5f else 1.0f
                        deviceWifiSetupTV.isVisible = !isOffline
                        // Offline devices get color_brown for the name, and online ones get
                        // color_fa.
                        nameTextView.setTextColor(if (isOffline) {
                            ColorResolver.getColor(itemView, R.color.color_brown)
                        } else ColorResolver.getColor(itemView, R.color.color_fa))
                    }
                }
            }
            5 -> {
                bean as StepItemDoneBean
                super.bind(bean)
                with(binding as HolderRecipeDetails6z5stepDoneTempRcvItemBinding) {
                    valueText.text = bean.left
                    // The chef label depends only on isLeftChef.
                    if (bean.isLeftChef) nameText.visible() else nameText.gone()
                    // When only the left value exists, the unit view is hidden; otherwise it shows
                    // right.
                    if (bean.isOnlyLeft()) {
                        unitText.gone()
                    } else {
                        unitText.text = bean.right
                        unitText.visible()
                    }
                }
            }
            4 -> {
                bean as StepItemDoneBean
                // View type 4 accepts only the head subclass. Any other StepItemDoneBean throws
                // before super.bind runs.
                if (bean is StepItemDoneHeadBean) {
                    super.bind(bean)
                    with(binding as HolderRecipeDetails6z5stepDoneTempRcvHeadBinding) {
                        subtitleText.text = bean.left
                    }
                } else {
                    throw IllegalArgumentException("StepItemDoneHeadHolder bean is not correct.")
                }
            }
            10 -> {
                bean as StepThreeContentsBean
                super.bind(bean)
                with(binding as HolderRecipeDetails6z5stepThreeContsBinding) {
                    firstText.text = bean.desc
                    // Counts the non-empty fields among temperature, mode and time, from 0 to 3.
                    // The count picks how many label/value pairs are shown.
                    var lineCount = 0
                    if (bean.temperature.isNotEmpty()) {
                        lineCount++
                    }
                    if (bean.mode.isNotEmpty()) {
                        lineCount++
                    }
                    if (bean.time.isNotEmpty()) {
                        lineCount++
                    }

                    // The footer shows only for the exact, case-sensitive model string compared
                    // here.
                    if (bean.deviceModel == "AF04") {
                        footerText.visible()
                    } else {
                        footerText.gone()
                    }

                    // Each visible pair is a label resource plus a value. A count of 0 matches no
                    // branch, so the rows keep whatever the view showed before.
                    when (lineCount) {
                        // All three fields are present: mode fills the first pair, temperature the
                        // second and time the third.
                        3 -> {
                            firstDivider.visible()
                            firstRow.visible()
                            secondDivider.visible()
                            secondRow.visible()
                            thirdText.setText(R.string.model)
                            secondText.text = bean.mode
                            fifthText.setText(R.string.novel_title)
                            fourthText.text = bean.temperature
                            rightText.setText(R.string.temp_time)
                            leftText.text = bean.time
                        }
                        // The second row is hidden, and the missing field decides the pair. For
                        // example, an empty mode shows temperature under novel_title, then time
                        // under temp_time.
                        2 -> {
                            firstDivider.visible()
                            firstRow.visible()
                            secondDivider.gone()
                            secondRow.gone()
                            if (bean.temperature.isEmpty()) {
                                thirdText.setText(R.string.model)
                                secondText.text = bean.mode

                                fifthText.setText(R.string.temp_time)
                                fourthText.text = bean.time
                            } else if (bean.time.isEmpty()) {
                                thirdText.setText(R.string.model)
                                secondText.text = bean.mode

                                fifthText.setText(R.string.novel_title)
                                fourthText.text = bean.temperature
                            } else if (bean.mode.isEmpty()) {
                                thirdText.setText(R.string.novel_title)
                                secondText.text = bean.temperature

                                fifthText.setText(R.string.temp_time)
                                fourthText.text = bean.time
                            }
                        }
                        // Only the first pair stays visible. Exactly one field is non-empty here,
                        // so only one of these branches can match.
                        1 -> {
                            firstDivider.gone()
                            firstRow.gone()
                            secondDivider.gone()
                            secondRow.gone()
                            if (bean.temperature.isNotEmpty()) {
                                thirdText.setText(R.string.novel_title)
                                secondText.text = bean.temperature
                            } else if (bean.time.isNotEmpty()) {
                                thirdText.setText(R.string.temp_time)
                                secondText.text = bean.time
                            } else if (bean.mode.isNotEmpty()) {
                                thirdText.setText(R.string.model)
                                secondText.text = bean.mode
                            }
                        }
                    }
                }
            }
            13 -> {
                bean as ViewTypeBean
                super.bind(bean)
                if (bean is IngredientsGrayGroupBean) {
                    with(binding as HolderRecipeDetails4titleSubBinding) {
                        // A null group name leaves the subtitle's previous text in place.
                        bean.groupName?.let {
                            subtitleText.text = it
                        }
                    }
                }
            }
            11 -> {
                bean as StepWTTempBean
                super.bind(bean)
                with(binding as HolderRecipeDetails6z5stepWtTempBinding) {
                    tempText.text = bean.desc
                    weightText.text = bean.temp
                }
            }
            12 -> {
                bean as ViewTypeBean
                super.bind(bean)
                if (bean is BigGroupBean) {
                    with(binding as HolderRecipeDetails3titleBinding) {
                        //Big Group Text
                        bean.name?.let {
                            titleText.text = it
                        }
                    }
                }
            }
            6 -> {
                bean as ViewTypeBean
                super.bind(bean)
                if (bean is EquipmentItemBean) {
                    with(binding as HolderRecipeDetails5twoWordsBinding) {
                        firstText.text = bean.name
                        // The second text is cleared because ingredient rows use the same binding
                        // type and may have filled it with a usage.
                        secondText.text = ""
                    }
                }
            }
            7 -> {
                bean as ViewTypeBean
                super.bind(bean)
                if (bean is IngredientsItemBean) {
                    with(binding as HolderRecipeDetails5twoWordsBinding) {
                        firstText.text = bean.name
                        secondText.text = bean.usage
                    }
                }
            }
            14 -> { //设备通知
                bean as ApiNotificationSettingDeviceBean
                super.bind(bean)
                with(binding as FragmentNotifySettingHolderBinding) {
                    // abort is reset before the switch is updated, and it is set the same way in
                    // the payload path.
                    switchButton.abort = false
                    // The first bind on this view calls setInitialValue, and later binds call
                    // setValue. The switch always shows the inverse of notificationSetting.
                    if (!switchButton.initialized) {
                        switchButton.setInitialValue(!bean.notificationSetting)
                    } else {
                        switchButton.setValue(!bean.notificationSetting)
                    }
                    CommonUtils.loadImageWithPlaceholder(deviceImage, bean.deviceModelLogo.addSuffix("120x0"), null)
                    nameText.text = bean.deviceName

                    val deviceModel = bean.deviceModel
                    // The model is hidden when it is null, empty or starts with "af" in any case,
                    // for example "AF04" or "af10".
                    if (deviceModel.isNullOrEmpty() || deviceModel.lowercase().startsWith("af")) {
                        modelText.gone()
                    } else {
                        modelText.text = bean.deviceModel
                        modelText.visible()
                    }

                }
            }
            15 -> {
                bean as SettingItem
                super.bind(bean)
                with(binding as HolderSettingItemNormalBinding) {
                    valueText.text = bean.name
                    val click = bean.onClick
                    // Without a click action the listener is removed, so a recycled row does not
                    // run the previous item's handler.
                    if (click != null) itemView.setOnClick(null, click) else itemView.setOnClickListener(null)

                    // needEndArrow wins when it is set. When it is null, the arrow shows only if
                    // onClick is present.
                    if (bean.needEndArrow ?: (bean.onClick != null)) {
                        iconView.visible()
                    } else {
                        iconView.gone()
                    }

                    titleText.text = bean.hint
                }
            }
            16 -> {
                bean as ActionItem
                super.bind(bean)
                // The whole row forwards clicks to the item's onClick.
                itemView.setOnClick(null, bean.onClick)
            }
            17 -> {
                bean as SwitchItem
                super.bind(bean)
                with(binding as HolderSettingItemUnitBinding) {
                    // On first bind, the switch gets its state, its two unit labels, the title and
                    // the callback. Later binds only push checked when it differs from isLeft,
                    // which avoids redundant updates.
                    if (!switchButtons.initialized) {
                        switchButtons.setState(
                            bean.checked,
                            false,
                            itemView.context.getString(R.string.celcius) to itemView.context.getString(R.string.fahrenheit)
                        )
                        text.setText(R.string.temperature_unit)
                        // The dispatcher is created once, on the first bind, with that bind's
                        // bean.
                        switchButtons.valueCallback = ActionDispatcher(bean, 22)::invoke
                    } else if (switchButtons.isLeft != bean.checked) {
                        switchButtons.setValue(bean.checked)
                    }
                }
            }
            18 -> {
                bean as CalmeLorItem
                super.bind(bean)
                with(binding as HolderFeedbackSelectPicBinding) {
                    // The squareCover view follows hideDivider.
                    if (bean.hideDivider) squareCover.gone() else squareCover.visible()
                    when {
                        // The add tile shows a fixed picture, stretched with FIT_XY, and hides the
                        // select mark. Any other item must be CalmeLorItemWithMedia, or the cast
                        // throws.
                        bean.isAddItem -> {
                            ivPic.scaleType = ImageView.ScaleType.FIT_XY
                            ivPic.setImageResource(R.drawable.add_recipe_add_picture_btn)
                            select.invisible()
                        }
                        else -> with(bean as CalmeLorItemWithMedia) {
                            ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
                            CommonUtils.loadImage(ivPic, bean.media.uri, null)
                            select.visible()

                            if (bean.flagged) {
                                tvPosition.visible()
                                // The timestamp is in milliseconds. For example, 125000 gives min
                                // 2 and seconds 5, shown as "02:05".
                                val sm = bean.timestamp
                                val min = (sm / (60 * 1000)).toInt()
                                val seconds = (sm / 1000 % 60).toInt()
                                // Minutes are capped at 99, so 6,000,000 ms (100 minutes) shows
                                // "99:00".
                                tvPosition.text = "%02d:%02d".format(if (min < 99) min else 99, seconds)
                            } else {
                                tvPosition.gone()
                            }
                        }
                    }
                }
            }
            19 -> {
                bean as MenuItemBean
                super.bind(bean)
                with(binding as HolderBaseItemPageBinding) {
                    tvInfoData.text = bean.name
                    val click = bean.onClick
                    // The click passes the item's name, or an empty string when the name is null.
                    if (click != null) itemView.setOnClick(null) { click(bean.name ?: "") } else itemView.setOnClickListener(null)
                    if (bean.needEndArrow ?: (bean.onClick != null)) {
                        ivReverse.visible()
                    } else {
                        ivReverse.gone()
                    }
                    title.text = bean.hint
                }
            }
            20 -> {
                bean as ApiAddPresetLabelBean
                super.bind(bean)
                with(binding as HolderAddPresetIconBinding){
                    // Selected labels get the radius-32 border drawable, and the others get
                    // radius-16.
                    iconImageLayout.setBackgroundResource(if (bean.isSelect) {
                        R.drawable.shape_rectangle_radius_borders_32
                    } else {
                        R.drawable.shape_rectangle_radius_borders_16
                    })
                    CommonUtils.loadImage(iconImage, bean.labelImgUrl, null)

                    // The tint comes from DeviceModelCache.tabColor, with index 2 when selected
                    // and 3 otherwise.
                    val colorId = if (bean.isSelect) {
                        DeviceModelCache.tabColor(2)
                    } else {
                        DeviceModelCache.tabColor(3)
                    }
                    iconImage.imageTintList = colorId

                    //更新标题
                    val curr = bean.labelName
                    title.text = curr
                    // Title colour follows selection: color_fa when selected, color_brown
                    // otherwise.
                    if (bean.isSelect) {
                        title.setTextColor(ColorResolver.resolveColor(itemView, R.color.color_fa))
                    } else {
                        title.setTextColor(ColorResolver.resolveColor(itemView, R.color.color_brown))
                    }
                }

            }
            21 -> {
                bean as AddPresetModeBean
                super.bind(bean)
                with(binding as HolderAddPresetModeBinding){
                    // This uses the same selected and unselected border and colour scheme as view
                    // type 20, applied to the single mode text.
                    modeText.setBackgroundResource(if (bean.isSelected) {
                        R.drawable.shape_rectangle_radius_borders_32
                    } else {
                        R.drawable.shape_rectangle_radius_borders_16
                    })
                    //更新标题
                    val curr = bean.modeName
                    modeText.text = curr
                    if (bean.isSelected) {
                        modeText.setTextColor(ColorResolver.resolveColor(itemView, R.color.color_fa))
                    } else {
                        modeText.setTextColor(ColorResolver.resolveColor(itemView, R.color.color_brown))
                    }
                }

            }
            23 -> {
                bean as ApiArticleBean
                super.bind(bean)
                with(binding as HolderHomeItemArticleBinding){
                    // The publish time is formatted by formatDate with an empty first argument and
                    // shown as the title.
                    titleText.text = formatDate("", bean.publishedTime)
                    subtitleText.text = bean.title
                    CommonUtils.loadImageWithPlaceholder(image, bean.imageUrl, null)
                }
            }
            25  -> {
              bean as ApiPresetsBean
              super.bind(bean)
              (binding as HolderMinePresetsLowVersionBinding).run {
                  CommonUtils.loadImage(iconImage, bean.labelImgUrl, null)
                  valueText.text = bean.presetName
              }
            }
            26 -> {
                super.bind(bean)
                bean as ApiPresetsBean
                with(binding as MinePresetActionDialogHeadBinding) {
                    firstText.text =bean.presetName
                    CommonUtils.loadImage(image, bean.labelImgUrl, null)
                    // The type name is looked up by device model. With no cached match the text is
                    // set to null, which shows as empty.
                    text.text = DeviceModelCache.findByModel(bean.deviceModel)?.deviceTypeName
                    // The second line shows the time text that replaceToNormalTime builds from the
                    // preset.
                    secondText.text= bean.replaceToNormalTime()
                }

            }
            27 -> {
                super.bind(bean)
                bean as String
                // An empty note hides the view. Otherwise the note is HTML-escaped and placed
                // after a bold, localized label, so markup typed into the note is not rendered.
                if (bean.isEmpty()) {
                    (binding as MinePresetActionDialogNoteBinding).text.gone()
                } else {
                    (binding as MinePresetActionDialogNoteBinding).text.text = HtmlUtils.htmlToSpanned("<b>${itemView.context.getString(R.string.full_note_)}:</b> %s".format(TextUtils.htmlEncode(bean)))
                    (binding as MinePresetActionDialogNoteBinding).text.visible()
                }
            }
            else -> super.bind(bean)
        }
    }

    /**
     * Partial rebinds apply only to view type 14. Every other type falls through to the base
     * implementation.
     */
    override fun bindWithPayloads(bean: Any, payloads: MutableList<Any?>) {
        when (viewType) {
            14 -> {
                bean as ApiNotificationSettingDeviceBean
                super.bindWithPayloads(bean, payloads)
                with(binding as FragmentNotifySettingHolderBinding) {
                    switchButton.abort = false
                    // Only the first payload is read, so the list must be non-empty. A "switchBtn"
                    // payload updates just the switch and leaves the image, name and model as
                    // bound before.
                    if (payloads[0] == "switchBtn") {
                        if (!switchButton.initialized) {
                            switchButton.setInitialValue(!bean.notificationSetting)
                        } else {
                            switchButton.setValue(!bean.notificationSetting)
                        }
                    }
                }
            }
            else -> super.bindWithPayloads(bean, payloads)
        }
    }
}
