/*
 * Shows a horizontal strip of device titles above a ViewPager2 with one page per device, and a
 * close button that finishes the activity. Each overheat snapshot from
 * DeviceListManager.cacheStore is passed to OverheatUpdateLambda, page changes go through
 * OverheatCallbackDispatcher, and device list changes re-run updateVisibility for the current
 * page. updateVisibility reads titleAdapter, so onPageSaveState must have assigned it before any
 * device list change arrives. On pause, notification sounds may be paused.
 */
package com.dorvitec.ui.module.mqtt

import android.content.res.Configuration
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.dorvitec.module.base.library.BaseBindingFragment
import com.dorvitec.dorvitec.databinding.FragmentOverheatLayoutBinding

import app.spacing.HorizontalSpacingDecoration
import app.device2.DeviceListManager
import app.device2.NotifySoundPlayer
import app.mqtt.LiveDataObserver
import app.mqtt.OverheatCallbackDispatcher
import app.mqtt.OverheatTitleAdapter
import app.mqtt.OverheatUpdateLambda
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import app.webview.CenterSnapHelper
import androidx.core.view.WindowCompat
import views.dp
import views.gone
import views.invisible
import views.setOnClick
import util.setupPager
import views.visible

class WirelessProbeActivityFragment :
    BaseBindingFragment<FragmentOverheatLayoutBinding>() {
    /**
     * Page shown now; updateVisibility falls back to it when given null, and it starts at the
     * first page.
     */
    var currentPosition: Int = 0
    lateinit var titleAdapter: OverheatTitleAdapter
    /** A device title's click opens that device's page. */
    val refreshListener: (Int, WirelessOverheatBean) -> Unit = { position, _ ->
        bindingImpl.binding.viewPager.currentItem = position
    }
    /**
     * Looks up the title item at the page's index, which must be in range and be a
     * WirelessOverheatBean; e.g. a device at index 2 with no probes shows the prompt and removes
     * the temperature view from layout, while with probes the prompt only turns invisible and
     * keeps its space.
     */
    val updateVisibility = { position: Int? ->
        val pos = position ?: currentPosition
        val hasProbes = (titleAdapter.items[pos] as WirelessOverheatBean).probes.isNotEmpty()
        if (hasProbes) {
            bindingImpl.binding.noProbePromptTv.invisible()
            bindingImpl.binding.temperatureView.visible()
        } else {
            bindingImpl.binding.noProbePromptTv.visible()
            bindingImpl.binding.temperatureView.gone()
        }
    }

    override fun onPageReady() {
        // The emitted value is ignored; any device list change only re-checks the page currently
        // shown.
        DeviceListManager.deviceListLiveData.observe(viewLifecycleOwner, Observer<Any?> {
            updateVisibility(currentPosition)
        })
    }

    override fun onPageSaveState(savedInstanceState: Bundle?) {
        bindingImpl.binding.goodRecyclerView.run {
            // night mode is on when the UI mode's night bits say so
            val isDarkMode = (requireActivity().resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // The adapter gets the night flag, so the title styling follows the system theme as it
            // stands when the view is set up.
            titleAdapter = OverheatTitleAdapter(isDarkMode)
            adapter = titleAdapter
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            // 20 dp before the first title and after the last, 8 dp between neighbouring titles.
            val firstItemDivider = 20.dp
            val lastItemDivider = 20.dp
            val divider = 8.dp
            addItemDecoration(HorizontalSpacingDecoration(firstItemDivider, lastItemDivider, divider))

            // No item animator, so rebuilding the titles on each snapshot swaps them without
            // change animations.
            itemAnimator = null

            // Tells the list its own size does not depend on adapter content, so item changes do
            // not trigger a relayout of the list itself.
            setHasFixedSize(true)
        }
        CenterSnapHelper().attachToRecyclerView(bindingImpl.binding.goodRecyclerView)

        bindingImpl.binding.closeBtn.setOnClick(null) {
            requireActivity().finish()
        }

        bindingImpl.binding.viewPager.setupPager()
        // Stores the position first so later device list updates refresh this page, selects its
        // title and updates the visibility.
        bindingImpl.binding.viewPager.registerOnPageChangeCallback(OverheatCallbackDispatcher(this, 0))
        // Every overheat snapshot rebuilds the titles and pages.
        DeviceListManager.cacheStore.observe(viewLifecycleOwner, LiveDataObserver { snapshot ->
            @Suppress("UNCHECKED_CAST")
            OverheatUpdateLambda(this).invoke(snapshot as List<MqttProbeStatBean.MqttProbeStatBeans>? ?: emptyList())
        })

        // Light status bar icons over the page's dark top.
        val window = requireActivity().window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    override fun canGoBack() = false

    override fun onPause() {
        super.onPause()
        // Only for sound tag "3", and only once sound ids exist, are all of the pool's playing
        // streams paused with autoPause.
        if (NotifySoundPlayer.soundTag == "3") {
            val soundPlayer = NotifySoundPlayer.soundPlayer
            if (soundPlayer.soundIds != null) {
                soundPlayer.soundPoolLazy.value.autoPause()
            }
        }
    }
}
