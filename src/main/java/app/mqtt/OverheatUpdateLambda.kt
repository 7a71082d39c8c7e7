/*
 * Turns a list of probe status reports into the titles and pages of the overheat screen. An empty
 * list goes to handleOverheatEmpty. Otherwise the reports are ordered by the device list, and each
 * one becomes a WirelessOverheatBean named from DeviceListManager; the device selected before
 * stays selected. The title adapter then gets the beans, and the title strip hides when one or
 * none remain. The pager's adapter, created on first use, receives the same list and jumps to the
 * selected index.
 */
package app.mqtt

import app.time.logDebug
import app.device2.DeviceListManager
import app.ext.handleOverheatEmpty
import views.hide
import views.show
import com.dorvitec.api.bean.mqtt.MqttDeviceInfoBean
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.overheatDetail
import com.dorvitec.module.nested.viewpager2.NeedUpdateFragmentStateAdapter
import com.dorvitec.ui.module.mqtt.WirelessOverheatBean
import com.dorvitec.ui.module.mqtt.WirelessProbeActivityFragment

class OverheatUpdateLambda(
    val fragment: WirelessProbeActivityFragment,
) : Function1<List<MqttProbeStatBean.MqttProbeStatBeans>, Unit> {
    override fun invoke(p1: List<MqttProbeStatBean.MqttProbeStatBeans>) {
        logDebug("probe overheat activity: update!!!")
        if (p1.size == 0) {
            fragment.handleOverheatEmpty()
        } else {
            // 按设备列表排序
            val devices = DeviceListManager.deviceListLiveData.value as List<MqttDeviceInfoBean>?
            val deviceMap = devices?.withIndex()?.associateBy({ it.value.deviceId }, { it.index })
            // Reports whose device is not in the list sort as position 0, beside the first device.
            // sortedBy is stable, so ties keep their incoming order: with positions {B:0, A:1} and
            // reports [A, C, B], the result is [C, B, A].
            val list =
                if (deviceMap != null) p1.sortedBy { deviceMap[it.deviceId] ?: 0 }
                else p1
            // 更新数据
            val datas = list.mapTo(ArrayList()) {
                val info =
                    DeviceListManager.findDeviceInfo(it.deviceId)
                // The name falls back to the device id when the device list has no entry for it.
                WirelessOverheatBean(
                    probes = it.list.mapTo(ArrayList()) { probe -> probe.overheatDetail() }, name = info?.deviceName
                        ?: it.deviceId, deviceId = it.deviceId, isSelected = false,
                    deviceModel = info?.deviceModel,
                    onClick = fragment.refreshListener
                )
            }
            // index stays 0 when nothing matches, so the pager shows the first bean, which is also
            // the one marked selected.
            var index = 0
            if (datas.size > 0) {
                val current =
                    fragment.titleAdapter.items.find { (it as WirelessOverheatBean).isSelected } as WirelessOverheatBean?
                // Keep the previously selected device selected; the last match wins
                var matched: WirelessOverheatBean? = null
                if (current != null)
                    datas.forEachIndexed { ind, it ->
                        if (it.deviceId == current.deviceId) {
                            index = ind
                            matched = it
                        }
                    }
                val selected = matched
                if (selected != null) selected.isSelected = true
                else datas.first().isSelected = true
            }
            // 刷新
            fragment.titleAdapter.setItems(datas, false)
            val bind =
                fragment.binding
            // With a single device there is nothing to switch between, so the title strip is
            // hidden.
            if (datas.size <= 1)
                bind.goodRecyclerView.hide()
            else
                bind.goodRecyclerView.show()
            bind.viewPager.run {
                // The pager adapter is created and attached only once. Later updates reuse it and
                // its differ, which compares only device id and name.
                val adapter =
                    this.adapter as NeedUpdateFragmentStateAdapter<WirelessOverheatBean>?
                        ?: NeedUpdateFragmentStateAdapter<WirelessOverheatBean>(fragment)
                            .apply {
                                setDifferComparator(OverheatBeanChangeCheck.DIFFER)
                                setFragmentCreator(PROBE_FRAGMENT_FACTORY)
                                setAdapter(this)
                            }
                adapter.submitData(datas)
                bind.viewPager.setCurrentItem(index)
            }
        }
    }
}
