/*
 * Tests three custom views on their own, outside any activity, measuring and laying them out by
 * hand with chosen measure specs. Each view is built with a context themed by the module theme, so
 * its styled attributes resolve.
 */
package com.dorvitec.module.android.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.dorvitec.dorvitec.R
import com.dorvitec.module.android.view.ViewStubPro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.ModuleDorvitecTheme)

    /**
     * Builds an EXACTLY spec, which gives the view exactly that size whatever its content.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun viewStubProPutsItsViewInItsPlaceOnce() {
        val parent = LinearLayout(context)
        parent.addView(View(context))
        val stub = ViewStubPro(context).apply { id = 42 }
        parent.addView(stub, LinearLayout.LayoutParams(30, 40))
        // No view class is set yet, so inflating yields null and the stub stays in the parent.
        assertNull(stub.inflateView())
        stub.setViewClass(TextView::class.java)
        // Calling the stub like a function inflates it. The new view takes the stub's place at
        // index 1 and keeps its id and its 30×40 layout params, and the child count stays 2, so
        // the stub was replaced rather than added to.
        val view = stub()!!
        assertTrue(view is TextView)
        assertSame(view, parent.getChildAt(1))
        assertEquals(2, parent.childCount)
        assertEquals(42, view.id)
        assertEquals(40, view.layoutParams.height)
        // Inflating again returns the same view instead of making a second one.
        assertSame(view, stub.inflate())
    }

    @Test
    fun flowLayoutStartsANewRowWhenTheNextChildDoesNotFit() {
        val flow = FlowLayout(context)
        // With 100 px of width, two 40 px children fit at left 0 and 40. The third would end at
        // 120, so it wraps to left 0, top 10, giving two 10 px rows and a height of 20.
        repeat(3) { flow.addView(View(context), ViewGroup.MarginLayoutParams(40, 10)) }
        flow.measure(exactly(100), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 100, flow.measuredHeight)
        assertEquals(20, flow.measuredHeight)
        assertEquals(40, flow.getChildAt(1).left)
        assertEquals(0, flow.getChildAt(2).left)
        assertEquals(10, flow.getChildAt(2).top)
    }

    @Test
    fun limitedScrollViewStopsGrowingAtItsLimit() {
        val scroll = LimitMaxHeightScrollView(context)
        // The child asks for 500 px, which is under the AT_MOST bound of 1000, so with no limit
        // the view takes 500. After a 250 limit, the same measure stops at 250.
        scroll.addView(View(context).apply { minimumHeight = 500 }, FrameLayout.LayoutParams(10, 500))
        val atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST)
        scroll.measure(exactly(100), atMost)
        assertEquals(500, scroll.measuredHeight)
        scroll.setLimitCutOffHeight(250)
        scroll.measure(exactly(100), atMost)
        assertEquals(250, scroll.measuredHeight)
    }
}
