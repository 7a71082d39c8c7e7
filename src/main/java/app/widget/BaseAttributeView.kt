/*
 * An abstract TabLayout base whose three constructors pass straight to the matching TabLayout
 * constructors, with null attributes in the one-argument form.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

abstract class BaseAttributeView : TabLayout {
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
