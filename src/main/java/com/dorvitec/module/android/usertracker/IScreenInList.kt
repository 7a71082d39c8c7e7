/*
 * Extends the interrupt marker with a getter for the current list pager, possibly null.
 */
package com.dorvitec.module.android.usertracker

import androidx.annotation.Keep

@Keep
interface IScreenInList : IScreenInterrupt {

    /**
     * 获取当前列表页
     * */
    fun getCurrentPager(): Any?

}
