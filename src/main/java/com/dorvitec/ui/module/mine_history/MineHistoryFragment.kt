/*
 * Lists the user's cooking history as a "mine" page, using a MineListAdapter and a TaskDispatcher
 * view model scoped to the host activity. Once the page is ready, it observes the temperature
 * setting and the view model's lazily created LiveData, and it registers for cross-activity
 * notifications. Those notifications carry edited history beans. Their notes are copied onto
 * matching rows, which are then redrawn with a "noteChange" payload.
 */
package com.dorvitec.ui.module.mine_history

import app.device4.UiActionHandler
import app.adapter.BindDiffAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import appdata.H5ConfigProviders
import app.device2.UserSettings
import app.callbacks.UiCallback
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import app.image2.CommonUtils
import app.selterex.MineListAdapter
import app.selterex.TaskDispatcher
import app.zenvelio.CrossActivityNotifiable
import minepage.MineViewModel
import app.mqtt.LiveDataObserver
import paging.PagingViewModel
import settingsobserver.TemperatureObserver

class MineHistoryFragment : AbstractMinePageFragment<ApiHistoryBean>(), CrossActivityNotifiable {
    val listener = UiCallback(this, 7)

    lateinit var historyViewModel: TaskDispatcher
    override fun createAdapter(): BindDiffAdapter = MineListAdapter(listener)
    /**
     * Also stores the instance in historyViewModel, which onPageReady reads, so this call must
     * come first.
     */
    override fun createViewModel(): PagingViewModel {
        historyViewModel =
            ViewModelProvider(CommonUtils.getHostActivity(this)).get(TaskDispatcher::class.java)
        return historyViewModel
    }

    override fun getEmptyTextRes() = R.string.history_empty

    override fun getTitleRes() = R.string.my_cooking_history

    override fun configurePageManager(pageRecyclerOnlyManager: MineViewModel) {
        pageRecyclerOnlyManager.attach(this)
    }

    override fun onPageReady() {
        val temperatureData = UserSettings.temperatureLiveData
        val owner: LifecycleOwner? = viewLifecycleOwner
        val temperatureObserver = TemperatureObserver(this, 7)
        // Without a view lifecycle owner, the observer is attached with observeForever and is not
        // removed in this class.
        if (owner == null) {
            temperatureData.observeForever(temperatureObserver)
        } else {
            temperatureData.observe(owner, temperatureObserver)
        }
        @Suppress("UNCHECKED_CAST")
        (historyViewModel.lazyDelegate.value as LiveData<Any?>).observe(viewLifecycleOwner, LiveDataObserver(UiActionHandler(this, 29)))
        H5ConfigProviders.notifierLazy.value.registerOwner(this)
    }

    override fun onCrossActivityNotify(
        notifyType: Int,
        arrayList: ArrayList<*>?
    ) {
        // notifyType is not checked. Each incoming bean is compared by cookUuid against every row,
        // so if two rows share a cookUuid, both get the new note and both are notified.
        @Suppress("UNCHECKED_CAST")
        (arrayList as ArrayList<ApiHistoryBean>?)?.forEach { modifyBean ->
            val indexList = ArrayList<Int>()
            getPageAdapter().items.forEachIndexed { index, it ->
                if ((it as ApiHistoryBean).cookUuid == modifyBean.cookUuid) {
                    indexList.add(index)
                    it.historyNote = modifyBean.historyNote
                }
            }
            // Each changed row is notified separately, with "noteChange" as the change payload.
            indexList.forEach {
                getPageAdapter().notifyItemChanged(it, "noteChange")
            }
        }
    }
}
