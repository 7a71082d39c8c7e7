package com.dorvitec.module.nested.layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvitec.module.nested.R

/**
 * A nested constraint layout around a vertical list (recyclerView, its first child) that pulls to
 * refresh once given its content and indicator; holdDeltaY sets the pull distance that starts one.
 */
open class NestedRecyclerViewLayout : NestedConstraintLayout {
    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        addView(recyclerView, 0)
        val array = context.obtainStyledAttributes(attrs, R.styleable.NestedRecyclerViewLayout)
        if (array.hasValue(R.styleable.NestedRecyclerViewLayout_holdDeltaY)) {
            refresher.indicatorDeltaHoldY = array.getDimension(R.styleable.NestedRecyclerViewLayout_holdDeltaY, 0f)
        }
        array.recycle()
    }
}
