package app.mqtt

import app.device2.DeviceListManager
import app.device2.UserSettings
import com.dorvitec.api.bean.mqtt.MqttProbeStatBean
import com.dorvitec.api.bean.mqtt.overheatDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverheatRulesTest {

    private fun probe(sn: String, state: String, errorCode: Int) = MqttProbeStatBean().apply {
        deviceSn = sn
        probeColor = "probe1"
        cookingState = state
        curAmbientTemperature = 7000
        areaTemperature = listOf(2120, 1500, 1400, 1300, 1200)
        temperaturePercentile = listOf(0, 0, 0, 0, 0, 0, 0)
        this.errorCode = errorCode
    }

    @Test
    fun theReportedErrorBitsMarkTheOverheatedSensors() {
        UserSettings.isFahrenheit = true
        // bit 0x10 is the ambient sensor (NTC5), bit 0x01 the tip (NTC1)
        val detail = probe("WT01P1", "overheat", 0x11).overheatDetail()
        assertTrue(detail.ambientIsOverheat)
        assertTrue(detail.t1IsOverheat)
        assertFalse(detail.t2IsOverheat || detail.t3IsOverheat || detail.t4IsOverheat || detail.t5IsOverheat)
        assertEquals("700.0", detail.ambientStr)
        assertEquals("212.00", detail.t1Str)
        // in Celsius the same readings show converted
        UserSettings.isFahrenheit = false
        assertEquals("100.00", probe("WT01P1", "overheat", 0x11).overheatDetail().t1Str)
        // NTC6 (bit 0x20) is the fifth point of a probe, the third of a WT3P one
        assertTrue(probe("WT01P1", "overheat", 0x20).overheatDetail().t5IsOverheat)
        assertTrue(probe("WT3P1", "overheat", 0x20).overheatDetail().t3IsOverheat)
    }

    @Test
    fun onlyProbesReportedOverheatingReachTheOverheatPages() {
        val hot = probe("WT01P1", "overheat", 0x10)
        val cooking = probe("WT01P2", "cooking", 0x10)
        // the error bits alone do not make a probe overheat: its reported state does
        assertTrue(hot.isOverHeat)
        assertFalse(cooking.isOverHeat)
        DeviceListManager.deviceHelper.onProbeStatusUpdate("dev-3", listOf(hot, cooking), 80, 0, "online", null)
        var shown: List<MqttProbeStatBean.MqttProbeStatBeans>? = null
        @Suppress("UNCHECKED_CAST")
        LiveCooking.waitFor("the overheat snapshot") {
            (DeviceListManager.cacheStore.value as List<MqttProbeStatBean.MqttProbeStatBeans>?)?.also { shown = it }?.isNotEmpty() == true
        }
        assertEquals(listOf("WT01P1"), shown!!.single { it.deviceId == "dev-3" }.list.map { it.deviceSn })
    }

    @Test
    fun theCausePageNamesEachModelsLimits() {
        // the limits showStatusInfo finds for a model and unit: probe (inter) and ambient
        fun limits(model: String, fahrenheit: Boolean) = MODEL_MAP_FACTORY().entries
            .first { it.key.isFahrenheit == fahrenheit && it.key.deviceModelFakes.contains(model) }.value.let { it.interNum to it.ambNum }
        assertEquals("221" to "662", limits("WT01", true))
        assertEquals("105" to "350", limits("WT01", false))
        assertEquals("221" to "842", limits("WT10", true))
        assertEquals("105" to "300", limits("oldWT03", false))
    }
}
