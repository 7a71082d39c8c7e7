package com.dorvitec.module.android.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import app.ui.main.DataListAdapter
import app.ui2.TaskRunnable
import util.postOnMainThread

import com.dorvitec.module.android.widget.BaseRecyclerView

open class BottomNavigateView : BaseRecyclerView {

    companion object {
        const val DEFAULT_STATE = 0
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    @Volatile
    var dirty = false

    val currentIndexData = MutableLiveData<Any?>()

    var navigateAdapter: DataListAdapter? = null

    var viewPager: ViewPager2? = null

    var initialized = false

    // Whether a tap on a row scrolls the pager to its page with animation.
    var smoothScroll = true

    // -1：尚未绘制；DEFAULT_STATE：可初始化；DEFAULT_STATE + 1：已提交初始化
    @Volatile
    var state = -1

    /**
     * Selects item 0 without animation and posts its data; any failure, such as no adapter or zero
     * items, is swallowed and leaves initialized false.
     */
    private fun initialize() = try {
        run {
            require(this@BottomNavigateView.navigateAdapter != null)
            require(((this@BottomNavigateView.navigateAdapter!!).items.size > 0))
            val indexData = (this@BottomNavigateView.navigateAdapter!!).items[0]
            viewPager?.setCurrentItem(0, false)
            (this@BottomNavigateView.currentIndexData).postValue(indexData)
        }.apply { initialized = true }
    } catch (th: Throwable) {

    }

    // Once attached, the menu rows are installed over the navigate adapter's pages (TaskRunnable 15).
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(TaskRunnable(this, 15))
    }

    //首次绘制时触发初始化
    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The first draw moves -1 to DEFAULT_STATE; only the DEFAULT_STATE to DEFAULT_STATE + 1
        // step, taken here once an adapter is set, schedules initialization, so after that neither
        // path schedules again.
        if (state == -1) {
            state = DEFAULT_STATE
        }
        when (state) {
            DEFAULT_STATE -> if (navigateAdapter != null) state = (DEFAULT_STATE + 1) else return
            else -> return
        }
        postOnMainThread(0L) { initialize() }
    }

    //设置底部栏适配器
    final fun <Data> setBottomNavigateAdapter(adapter: DataListAdapter) {
        this.navigateAdapter = adapter
        itemAnimator = null
        // Fixed horizontal row, with scrolling disabled both ways.
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {

            override fun canScrollVertically() = false

            override fun canScrollHorizontally() = false

        }
        // Before the first draw the state is -1, so this returns and onDraw does the scheduling.
        when (state) {
            DEFAULT_STATE -> state = (DEFAULT_STATE + 1)
            else -> return
        }
        postOnMainThread(0L) { initialize() }
    }

}
