/*
 * Exercises MultiTypeAdapter and its helpers inside a Robolectric activity. Holders are registered
 * per item class, the items are laid out in a real RecyclerView, and the row texts, view types,
 * clicks and data-change events are read back. LabelBinding copies the static-inflate shape of a
 * generated binding and is used by WordHolder and NumberHolder. LabelActivity checks that a
 * binding activity shows its binding's root. A DividerDecoration is measured against the
 * re-laid-out list to read each row's bottom offset.
 */
package app.adapter2

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorvitec.module.android.adapter.RecyclerViewHolder
import com.dorvitec.module.android.mvvm.binding.MvvmBindingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A binding in the generated form: a static inflate(LayoutInflater, ViewGroup, boolean). */
class LabelBinding(val label: TextView) : ViewBinding {
    /**
     * The label is the whole view, so each row's itemView is this TextView.
     */
    override fun getRoot(): View = label

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): LabelBinding =
            LabelBinding(TextView(inflater.context)).also { if (attach) parent!!.addView(it.label) }
    }
}

/**
 * Binds String items as "word <item>"; a null item would show as "word null".
 */
class WordHolder(binding: LabelBinding) : RecyclerViewHolder<String, LabelBinding>(binding) {
    override fun bindData(item: String?) {
        binding.label.text = "word $item"
    }
}

/**
 * Binds Int items as "number <item>", so each row's text shows which holder bound it.
 */
class NumberHolder(binding: LabelBinding) : RecyclerViewHolder<Int, LabelBinding>(binding) {
    override fun bindData(item: Int?) {
        binding.label.text = "number $item"
    }
}

class LabelActivity : MvvmBindingActivity<LabelBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme is set before super.onCreate, so it is in place for whatever the
        // superclass builds during that call.
        setTheme(AppCompatR.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
class MultiTypeAdapterTest {
    @org.junit.Before
    fun startHost() = com.dorvitec.AppHost.startProviders()


    /**
     * An exact 1000×2000 measure and layout makes every row in these short lists attached. Idling
     * the main looper then runs any work the adapter posted.
     */
    private fun laidOut(adapter: MultiTypeAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list, FrameLayout.LayoutParams(1000, 2000))
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    @Test
    fun itemsGetTheHolderRegisteredForTheirClassAndClicksReachIt() {
        val clicked = ArrayList<Any?>()
        val adapter = MultiTypeAdapter(null, null)
        adapter.registerHolder(WordHolder::class.java, -1)
        adapter.registerHolder(NumberHolder::class.java, -1)
        // The listener stored under the null key receives the tapped holder. The tap on row 1
        // therefore records its item, 7.
        adapter.registry.clickListeners[null] = { holder, _ -> clicked.add(holder.item) }
        // The items are added before the adapter is attached to a list, so no notify call is
        // needed.
        adapter.items.addAll(listOf("salt", 7, "pepper"))

        val list = laidOut(adapter)

        // Each child is the bound TextView, because the binding's root is the label.
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("word salt", "number 7", "word pepper"), texts)
        // View types follow the item class: the two Strings share one type and the Int has
        // another.
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1))
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2))
        list.getChildAt(1).performClick()
        assertEquals(listOf<Any?>(7), clicked)
    }

    @Test
    fun replacingItemsDispatchesOnlyTheDifferenceAndDividersSkipTheLastRow() {
        // The second argument compares old and new items with ==.
        val adapter = MultiTypeAdapter(null) { old, new -> old == new }
        adapter.registerHolder(WordHolder::class.java, -1)
        adapter.items.addAll(listOf("salt", "pepper", "oil"))
        val list = laidOut(adapter)
        val events = ArrayList<String>()
        // The observer is registered after the first layout, so it records only the events from
        // the replace.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events.add("all") }
            override fun onItemRangeInserted(start: Int, count: Int) { events.add("+$start,$count") }
            override fun onItemRangeRemoved(start: Int, count: Int) { events.add("-$start,$count") }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events.add("~$start,$count") }
        })

        // Going from salt, pepper, oil to salt, oil, sugar, sugar is inserted at 3 while pepper is
        // still at 1, and then pepper is removed at 1. No "all" event appears, so the whole list
        // was never redrawn.
        adapter.replaceAdapterItems(listOf("salt", "oil", "sugar"))

        assertEquals(listOf("salt", "oil", "sugar"), adapter.items)
        assertEquals(listOf("+3,1", "-1,1"), events)

        val divider = DividerDecoration(list.context, RecyclerView.VERTICAL).apply {
            // setSize(-1, 3) gives the divider a height of 3, which is the offset expected below
            // each row.
            drawable = android.graphics.drawable.GradientDrawable().apply { setSize(-1, 3) }
        }
        // The list is laid out again after the replace, so its children hold the new items before
        // the offsets are read.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val offsets = (0 until list.childCount).map { i ->
            android.graphics.Rect().also { divider.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.bottom
        }
        // Only the last row gets a bottom offset of 0; every other row gets the divider's height
        // of 3.
        assertEquals(listOf(3, 3, 0), offsets)
    }

    @Test
    fun anItemWithNoRegisteredHolderIsRefused() {
        val adapter = MultiTypeAdapter(null, null)
        adapter.registerHolder(WordHolder::class.java, -1)
        adapter.items.addAll(listOf("salt", 2.5))
        // An out-of-range position reads as a null item, which has view type -1.
        assertEquals(-1, adapter.getItemViewType(5))
        try {
            adapter.getItemViewType(1)
            // This is thrown only if no exception was raised. The catch takes only
            // IllegalArgumentException, so this AssertionError goes through uncaught.
            throw AssertionError("a Double has no holder")
        } catch (e: IllegalArgumentException) {
            // The refusal's message includes the unregistered item's value.
            assertTrue(e.message!!.contains("2.5"))
        }
    }

    @Test
    fun aBindingActivityShowsTheRootOfItsDeclaredBinding() {
        val activity = Robolectric.buildActivity(LabelActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The content view holds exactly one child, and it is the TextView root of LabelBinding.
        assertEquals(1, content.childCount)
        assertTrue(content.getChildAt(0) is TextView)
    }
}
