package com.dorvitec.module.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dorvitec.module.android.R

/**
 * A zero-size placeholder that builds a view of the class it is given, the first time it is asked
 * for, and puts it in its own place in the parent (same index, id and layout params). Later calls
 * return that view. The class comes from app:viewClass in the layout or from setViewClass.
 */
class ViewStubPro : View, () -> View? {
    private var viewClass: Class<out View>? = null
    private var viewClassName: String? = null
    private var inflated: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ViewStubPro)
        viewClassName = a.getString(R.styleable.ViewStubPro_viewClass)
        a.recycle()
    }

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    fun setViewClass(cls: Class<out View>) {
        viewClass = cls
    }

    /**
     * Returns null when no view class was set, or when the stub has no parent to put the view in.
     */
    fun inflateView(): View? {
        inflated?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val cls = viewClass ?: viewClassName?.let { Class.forName(it, true, context.classLoader) as Class<out View> } ?: return null
        val parent = parent as? ViewGroup ?: return null
        val view = cls.getConstructor(Context::class.java).newInstance(context)
        if (id != NO_ID) view.id = id
        val index = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        val params = layoutParams
        if (params != null) parent.addView(view, index, params) else parent.addView(view, index)
        inflated = view
        return view
    }

    fun inflate(): View? = inflateView()

    override fun invoke(): View? = inflateView()
}
