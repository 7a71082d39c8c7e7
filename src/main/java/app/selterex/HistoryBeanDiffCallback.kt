/*
 * Decides whether two history list entries show the same content, for the diff run by the
 * ListDiffCallback base over the old and new lists. Both items are cast to ApiHistoryBean, so any
 * other element type makes the comparison throw ClassCastException.
 */
package app.selterex

import app.adapter.ListDiffCallback
import com.dorvitec.api.bean.ApiHistoryBean

class HistoryBeanDiffCallback(
    oldList: MutableList<out Any?>,
    newList: MutableList<out Any?>
) : ListDiffCallback(oldList, newList) {

    override fun areItemsEqual(oldItem: Any, newItem: Any): Boolean {
        val oldBean = oldItem as ApiHistoryBean
        val newBean = newItem as ApiHistoryBean
        // Equal beans return true at once. Otherwise the device fields are compared first, then
        // times, cook UUID and note, then the cooking data, and the first mismatch gives false.
        val areEqual: Boolean = if (oldBean == newBean) {
            true
        } else {
            val deviceModel = oldBean.deviceModel
            val deviceModel2 = newBean.deviceModel
            if (deviceModel == deviceModel2 && oldBean.deviceId == newBean.deviceId && oldBean.deviceType == newBean.deviceType) {
                val startTime1 = oldBean.startTime
                val startTime2 = newBean.startTime
                if (startTime1 == startTime2 && oldBean.stopTime == newBean.stopTime && oldBean.cookUuid == newBean.cookUuid && oldBean.historyNote == newBean.historyNote) {
                    val cookingData1 = oldBean.cookingData
                    val cookingData2 = newBean.cookingData
                    // Two null cooking data count as equal and one null as different. When both
                    // exist, only name, type and image URL are compared, so their other fields may
                    // differ and the items still count as equal.
                    val z2 = if (cookingData1 == null && cookingData2 == null) {
                        true
                    } else if (cookingData1 == null || cookingData2 == null) {
                        false
                    } else if (cookingData1.dataName == cookingData2.dataName && cookingData1.dataType == cookingData2.dataType && cookingData1.dataImgUrl == cookingData2.dataImgUrl) {
                        true
                    } else {
                        false
                    }
                    z2
                } else {
                    false
                }
            } else {
                false
            }
        }
        return areEqual
    }
}
