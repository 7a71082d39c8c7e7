/*
 * Lists the user's saved presets as a "mine" page, using a MineListAdapter and a RangeLoader view
 * model scoped to the host activity; both are also kept in fields. When the page is ready,
 * PresetsChangeObserver watches the temperature setting and the shared preset LiveData from
 * H5ConfigProviders. MinePresetsCallback watches the view model's lazily created LiveData.
 * refreshPage reloads through the base loadData.
 */
package com.dorvitec.ui.module.mine_presets

import app.adapter.BindDiffAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import appdata.H5ConfigProviders
import app.device2.UserSettings
import app.callbacks.UiCallback
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.dorvitec.R
import com.dorvitec.ui.module.mine.AbstractMinePageFragment
import app.image2.CommonUtils
import app.selterex.MineListAdapter
import minepage.MineViewModel
import app.mqtt.LiveDataObserver
import paging.PagingViewModel
import app.preset.MinePresetsCallback
import app.preset.PresetsChangeObserver
import app.preset.RangeLoader
import views.ViewUtils
import views.createNavigator

class MinePresetsFragment : AbstractMinePageFragment<ApiPresetsBean>() {
    lateinit var presetAdapter: MineListAdapter
    val listener = UiCallback(this, 8)
    lateinit var presetViewModel: RangeLoader
    val navigator = ViewUtils.createNavigator(this)

    /**
     * Kept in presetAdapter as well as returned to the base page.
     */
    override fun createAdapter(): BindDiffAdapter {
        presetAdapter = MineListAdapter(listener, 0)
        return presetAdapter
    }

    /**
     * Stored in presetViewModel, because onPageReady reads its lazyValue later.
     */
    override fun createViewModel(): PagingViewModel {
        presetViewModel =
            ViewModelProvider(CommonUtils.getHostActivity(this)).get(RangeLoader::class.java)
        return presetViewModel
    }

    /** Loads the list's first page again. */
    fun refreshPage() = loadData()

    override fun getEmptyTextRes() = R.string.mine_presets_empty

    override fun getTitleRes() = R.string.my_temp_presets

    override fun configurePageManager(pageRecyclerOnlyManager: MineViewModel) {
        pageRecyclerOnlyManager.attach(this)
    }

    override fun onPageReady() {
        val temperatureData = UserSettings.temperatureLiveData
        val owner: LifecycleOwner? = viewLifecycleOwner
        val temperatureObserver = PresetsChangeObserver(this, 0)
        if (owner == null) {
            temperatureData.observeForever(temperatureObserver)
        } else {
            temperatureData.observe(owner, temperatureObserver)
        }
        val presetData = H5ConfigProviders.presetLiveDataLazy.value
        val presetOwner: LifecycleOwner? = viewLifecycleOwner
        val presetObserver = PresetsChangeObserver(this, 1)
        // Same owner fallback as for the temperature data: without a view lifecycle owner, the
        // observer is attached with observeForever.
        if (presetOwner == null) {
            presetData.observeForever(presetObserver)
        } else {
            presetData.observe(presetOwner, presetObserver)
        }
        // This LiveData is observed with the fragment itself as owner, not its view lifecycle
        // owner.
        @Suppress("UNCHECKED_CAST")
        (presetViewModel.lazyValue.value as MutableLiveData<Any?>).observe(this, LiveDataObserver(MinePresetsCallback(this, 2)))
    }
}
