/*
 * A two-state switch that slides an inner highlight view by a fixed px110 distance and swaps the
 * root background drawable. setInitialValue must be called first, because setValue throws until
 * initialized is set. After that, a click toggles through setValue and reports the new value to
 * valueCallback.
 */
package com.dorvitec.module.base.dorvitec.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvitec.module.base.R
import com.dorvitec.module.base.databinding.SwitchButtonBinding
import app.viewmodel.lazyUnsafe
import views.setOnClick

class SwitchButton : ConstraintLayout {
    val binding: SwitchButtonBinding
    private fun readMoveDistance(): Float {
        return moveDistance.value.toFloat()
    }

    var initialized = false
    var abort = false
    var valueCallback: ((Boolean) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val from = LayoutInflater.from(context)
        binding = SwitchButtonBinding.inflate(from, this, true);
        // With abort set, the shown value stays unchanged, but valueCallback still receives the
        // toggled value.
        binding.root.setOnClick(null) {
            val newValue = !value
            if (!abort) {
                setValue(newValue)
            }
            valueCallback?.invoke(newValue)
        }
    }

    private val moveDistance = lazyUnsafe { context.resources.getDimensionPixelSize(R.dimen.px110) }

    var value = true
        private set

    fun setInitialValue(value: Boolean) {
        initialized = true
        // Only false needs work, because value already starts true with the highlight at 0. The
        // move is posted to the view's queue instead of being applied at once.
        if (!value) {
            this.value = false
            post {
                binding.selectBgView.translationX = readMoveDistance()
                binding.root.setBackgroundResource(R.drawable.switch_btn_opened)
            }
        }
    }

    fun setValue(value: Boolean) {
        if (!initialized) {
            throw  RuntimeException()
        }
        if (this.value == value) {
            return
        }

        this.value = value
        if (value) {
            // A single value animates from the current translationX back to 0, while the other
            // branch always starts from 0.
            ObjectAnimator.ofFloat(binding.selectBgView, "translationX", 0f)
        } else {
            ObjectAnimator.ofFloat(binding.selectBgView, "translationX", 0f, readMoveDistance())
        }.apply {
            duration = 160
            start()

        }
        if (!this@SwitchButton.value) {
            binding.root.setBackgroundResource(R.drawable.switch_btn_opened)
        } else {
            binding.root.setBackgroundResource(R.drawable.switch_btn_closed)
        }
    }
}
