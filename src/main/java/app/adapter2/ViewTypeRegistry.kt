/*
 * Maps item classes to HolderInfo entries. Each item class is derived from the first type argument
 * of the holder's parameterized superclass. Holders registered with viewType -1 are given fresh
 * negative viewTypes. The registry also keeps click and long-click listener maps keyed by view id,
 * where null means the whole item view; the adapter reads them when it creates holders.
 */
package app.adapter2

import android.view.View

import com.dorvitec.module.android.adapter.RecyclerViewHolder

import reflection.findParameterizedSuperclass

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap
import java.util.LinkedHashMap

/** 类型信息 */
class ViewTypeRegistry : ItemSource {
  val holderInfos = LinkedHashMap<Type, HolderInfo>()
  /**
   * Auto-assigned viewTypes run -2, -3 and so on, because the counter is decremented before use.
   */
  var nextViewType: Int = -1

  val clickListeners = HashMap<Int?, (holder: RecyclerViewHolder<*, *>, v: View) -> Unit>()
  val longClickListeners = HashMap<Int?, (holder: RecyclerViewHolder<*, *>, v: View) -> Unit>()

  override fun getItem(pos: Int): Any? {
    throw IllegalArgumentException("请重写此函数,实现自己逻辑")
  }

  /**
   * 添加ViewHolder
   */
  fun addHolderInfo(holderClassInfo: HolderInfo): Boolean {
    val holderClass = holderClassInfo.holderClass
    var type: Type? = null
    if (holderClass != null) {
      val superclass = holderClass.findParameterizedSuperclass()
      val typeArguments = superclass?.actualTypeArguments
      type = typeArguments?.get(0)
      if (type == null) {
        throw IllegalArgumentException("holderClass 只能是[MvvmHolder]类型")
      }
      // A generic item type is reduced to its raw class; for example, List<String> is stored under
      // List, which is what item.javaClass returns at lookup.
      if (type is ParameterizedType) {
        type = type.rawType
      }
    }
    if (type == null) return false
    // Any other viewType, including one already used, is kept as given.
    if (holderClassInfo.viewType == -1) {
      --nextViewType
      holderClassInfo.viewType = nextViewType
    }
    // A second holder for the same item type replaces the first. The result is true only when the
    // previous value equals this info.
    return holderInfos.put(type, holderClassInfo) == holderClassInfo
  }

  /**
   * 注册ViewHolder
   */
  fun registerHolder(holderCls: Class<*>, viewType: Int): Boolean {
    val info = HolderInfo()
    info.viewType = viewType
    info.holderClass = holderCls
    return addHolderInfo(info)
  }
}
