/*
 * Two-argument function object that returns a Boolean equality result: param 0 compares Pair.first
 * values, and any other param compares ApiHistoryBean.cookUuid. Arguments of any other type, or
 * null, fail the casts and throw.
 */
package app.device2

import com.dorvitec.api.bean.ApiHistoryBean

class EqualityComparatorLambda(val param: Int): (Any?, Any?) -> Any? {
  companion object {
    val pairFirstComparator = EqualityComparatorLambda(0)
    val cookUuidComparator = EqualityComparatorLambda(1)
  }
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when(param) {
      0 -> {
        val pair1 = p1 as Pair<*, *>
        val pair2 = p2 as Pair<*, *>
        return pair1.first == pair2.first
      }
      else -> {
        val o1 = p1 as ApiHistoryBean
        val o2 = p2 as ApiHistoryBean
        // 比较 cookUuid 是否相同
        return o1.cookUuid == o2.cookUuid
      }
    }
  }
}
