/*
 * A two-option segmented switch: left and right labels with a highlight view, plus a separate
 * disabled variant, that slides between them. Colours, labels and paddings come from the
 * SwitchButtonsLayout styleable. setState sets selection and disabled state and must come before
 * setValue, which throws until initialized is set. Views are moved and recoloured only while
 * laidOut is true.
 */
package com.dorvitec.module.base.dorvitec.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorvitec.module.base.R
import com.dorvitec.module.base.databinding.SwitchButtonsLayoutBinding
import views.hide
import views.setOnClick
import views.show

class SwitchButtonsLayout : FrameLayout {
    var initialized = false
    var valueCallback: ((Boolean) -> Unit)? = null

    @Volatile
    var laidOut = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SwitchButtonsLayout)
        textColor = typedArray.getColor(
            R.styleable.SwitchButtonsLayout_text_color,
            context.getColor(R.color.color_switch_block_text)
        )
        selectTextColor = typedArray.getColor(
            R.styleable.SwitchButtonsLayout_select_text_color,
            context.getColor(R.color.color_switch_block_text_sel)
        )
        textColorDisabled = typedArray.getColor(
            R.styleable.SwitchButtonsLayout_text_color_disable,
            context.getColor(R.color.color_switch_block_text_dis)
        )
        selectTextColorDisabled = typedArray.getColor(
            R.styleable.SwitchButtonsLayout_select_text_color_disable,
            context.getColor(R.color.color_switch_block_text_sel_dis)
        )
        // -1 marks an absent attribute, and padding is applied only when the value is 0 or more.
        val textPaddingHorz =
            typedArray.getDimension(R.styleable.SwitchButtonsLayout_textPaddingHorz, -1f).toInt()
        val stringFirst = typedArray.getString(R.styleable.SwitchButtonsLayout_first_str)
        val stringSecond = typedArray.getString(R.styleable.SwitchButtonsLayout_second_str)
        // -1 marks an absent attribute, and only a positive value shrinks the highlight views.
        val paddingInner =
            typedArray.getDimension(R.styleable.SwitchButtonsLayout_padding_inner, -1f).toInt()
        typedArray.recycle()
        val from = LayoutInflater.from(context)
        binding = SwitchButtonsLayoutBinding.inflate(from, this, true);
        binding.leftTv.text = stringFirst
        binding.rightTv.text = stringSecond
        // The click flips the field directly, with no animation or recolouring; the views change
        // only when setValue or setState runs. Clicks while disabled are ignored.
        binding.root.setOnClick(null) {
            if (!disabled) {
                isLeft = !isLeft
                valueCallback?.invoke(isLeft)
            }
        }
        if (textPaddingHorz >= 0) {
            binding.leftTv.setPadding(textPaddingHorz, 0, textPaddingHorz, 0);
            binding.rightTv.setPadding(textPaddingHorz, 0, textPaddingHorz, 0);
        }
        // Each highlight's layout width becomes half of what remains after paddingInner: for
        // example, 200 and 20 give 90.
        post {
            if (paddingInner > 0) {
                binding.selectBgView.layoutParams = binding.selectBgView.layoutParams.apply {
                    width = (width - paddingInner) / 2
                }

                binding.selectBgViewDisable.layoutParams =
                    binding.selectBgViewDisable.layoutParams.apply {
                        width = (width - paddingInner) / 2
                    }
            }
        }
    }


    /**
     * The side matching isLeft gets the select colour and the other side the plain one, using the
     * disabled pair while disabled. The disabled highlight also replaces the normal one while
     * disabled.
     */
    private fun updateTextColors() {
        if (disabled) {
            val selectColor = textColorDisabled
            val norColor = selectTextColorDisabled
            if (isLeft) {
                binding.leftTv.setTextColor(norColor)
                binding.rightTv.setTextColor(selectColor)
            } else {
                binding.rightTv.setTextColor(norColor)
                binding.leftTv.setTextColor(selectColor)
            }
        } else {
            val selectColor = textColor
            val norColor = selectTextColor
            if (isLeft) {
                binding.leftTv.setTextColor(norColor)
                binding.rightTv.setTextColor(selectColor)
            } else {
                binding.leftTv.setTextColor(selectColor)
                binding.rightTv.setTextColor(norColor)
            }
        }

        if (disabled) {
            binding.selectBgViewDisable.show()
            binding.selectBgView.hide()
        } else {
            binding.selectBgView.show()
            binding.selectBgViewDisable.hide()
        }


    }

    var disabled: Boolean = false

    fun setState(isLeft: Boolean, disabled: Boolean, texts: Pair<String, String>?) {
        initialized = true
        this.isLeft = isLeft
        this.disabled = disabled
        texts?.let {
            binding.leftTv.text = texts.first
            binding.rightTv.text = texts.second
        }
        // Before layout, only the fields are stored, so the views reflect them only after a later
        // update.
        if (laidOut) {
            if (!isLeft) {
                // The right position is the padding view's width plus the highlight's width. The
                // left side sits at offset 0.
                binding.selectBgView.apply { translationX = (binding.padding.width + width).toFloat() }
                // This uses the normal highlight's width: for example, a width of 100 plus a
                // padding width of 4 puts both highlights at 104.
                binding.selectBgViewDisable.apply { translationX = (binding.selectBgView.width + binding.padding.width).toFloat() }
            } else {
                binding.selectBgView.translationX = 0f
                binding.selectBgViewDisable.translationX = 0f
            }
            updateTextColors()
        }

    }

    /**
     * defaultIndex is 0, so the left option starts selected.
     */
    var isLeft: Boolean = defaultIndex == 0

    fun setValue(isLeft: Boolean) {
        if (!initialized) {
            throw  RuntimeException()
        }
        // While disabled, the call is ignored entirely and isLeft keeps its value.
        if (disabled) {
            return
        }
        this.isLeft = isLeft
        if (laidOut) {
            // Moving left animates from the current offset to 0, and moving right always starts
            // from 0. Only selectBgView moves here, not selectBgViewDisable.
            if (this.isLeft) {
                ObjectAnimator.ofFloat(binding.selectBgView, "translationX", 0f)
            } else {
                ObjectAnimator.ofFloat(
                    binding.selectBgView,
                    "translationX",
                    0f,
                    binding.padding.width + binding.selectBgView.width.toFloat()
                )
            }.apply {
                duration = 160
                start()
            }
            updateTextColors()
        }
    }

    private val textColor: Int;
    private val selectTextColor: Int
    private val textColorDisabled: Int;
    private val selectTextColorDisabled: Int;
    val binding: SwitchButtonsLayoutBinding

    companion object {
        const val defaultIndex = 0
    }
}
