/*
 * Hands out a stable notification id for each device probe and persists the id table through
 * ViewUtils under "liveNotifyIds". Also converts tenths of a degree Fahrenheit into Celsius whole
 * and tenth parts.
 */
package app.device2

import app.holder.WifiSortComparator
import com.dorvitec.api.bean.LiveNotifyBean
import com.dorvitec.api.bean.NotifyIdInfo
import ui.util.ViewUtils
import kotlin.math.roundToInt

class NotifyIdAllocator {
  companion object {
    /**
     * 简洁的 Int10 值 转换为 摄氏度 的方法
     * 返回一个 Pair，第一个元素是整数部分，第二个元素是一位小数部分
     * 例如：返回 Pair(12, 2) 表示 12.2°C
     */
    fun fahrenheitTenthsToCelsius(fahrenheitTenths: Int): Pair<Int, Int> {
      // 步骤1：从十分之一华氏度转换为华氏度
      val fahrenheit = fahrenheitTenths / 10.0
      // 步骤2：华氏度转摄氏度
      val celsius = (fahrenheit - 32) / 1.8

      // 分离整数部分和小数部分
      var wholePart = celsius.toInt()
      // Example: 531 tenths is 53.1°F, which is 11.72°C, giving wholePart 11, tenths 7 and the
      // result (11, 7).
      var fractional = celsius - wholePart

      // 获取一位小数部分(0-9)
      var tenthsDigit = (fractional * 10).roundToInt()

      // 处理进位情况（如11.95应该是12.0）
      if (tenthsDigit == 10) {
        wholePart += 1
        tenthsDigit = 0
      }

      return Pair(wholePart, tenthsDigit)
    }
  }
  /**
   * 维护一个推送通知id的表
   */
  @Synchronized
  fun allocateNotifyId(infoBean: LiveNotifyBean): Int?{
    // A match on model, device id and probe colour returns the stored id. The lock is held per
    // instance, so it only serializes calls on the same allocator.
    val table = ViewUtils.getStoredList(
        NotifyIdInfo::class.java, "liveNotifyIds"
    ) as ArrayList<NotifyIdInfo>
    val itemInfo = table.find {
      it.deviceModel == infoBean.deviceModel && it.deviceId == infoBean.deviceId && it.probeColor == infoBean.probeColor}
    if(itemInfo != null){
      return itemInfo.notifyId
    } else {
      if(table.size > 1){
        table.sortWith(WifiSortComparator(4))
      }

      // An empty table starts at 100; otherwise the new id is the sorted last entry's id plus one,
      // so a table ending in 104 yields 105.
      val notifyId = if(table.size == 0) 100 else {
        val lastItem = table[table.size - 1]
        val maxId = lastItem.notifyId
        (maxId+1)
      }
      // Nothing is stored when the conversion gives null.
      val notifyIdInfo = infoBean.toNotifyIdInfo(notifyId) ?: return null
      table.add(notifyIdInfo)
      ViewUtils.putStoredList("liveNotifyIds", table)
      return notifyId
    }
  }

}
