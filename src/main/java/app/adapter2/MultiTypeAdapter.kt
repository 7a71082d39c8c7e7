/*
 * Adapts a flat list of mixed item types to RecyclerView, using the shared ViewTypeRegistry to
 * find which holder class handles each item's runtime class. getItemViewType maps an item to its
 * registered viewType. onCreateViewHolder finds the holder class for that viewType, inflates its
 * ViewBinding by reflection and attaches the registry's click and long-click listeners. The
 * payload form of onBindViewHolder then stores the item on the holder and binds it. Holders must
 * be registered before items are shown, or the lookups throw.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBinding

import click.clickListener

import com.dorvitec.module.android.adapter.RecyclerViewHolder

import app.config.DebugFlags

import reflection.findParameterizedSuperclass

import java.util.ArrayList

/**
 * 多类型Adapter
 *
 */
class MultiTypeAdapter(
  val areItemsSame: ((old: Any?, new: Any?) -> Boolean)?,
  val areContentsSame: ((old: Any?, new: Any?) -> Boolean)?,
) : RecyclerView.Adapter<RecyclerViewHolder<Any?, *>>(), ItemSource {
  /**
   * Holds the class-to-holder mappings and both listener maps; onCreateViewHolder reads all of
   * them, so register before the first layout.
   */
  val registry: ViewTypeRegistry = ViewTypeRegistry()

  /**
   * Backing list read by position; getItemCount and every item lookup go through it.
   */
  val items: MutableList<Any?> = ArrayList<Any?>()

  /** The diff callback replaceAdapterItems reuses, built from the two checks. */
  val lazyDefault = lazy { DiffCallback(areItemsSame, areContentsSame) }

  /**
   * The ItemSource lookup delegates to the variant that returns null instead of throwing.
   */
  override fun getItem(i: Int): Any? {
    return getItemOrNull(i)
  }

  /**
   * An out-of-range position returns null instead of throwing; the stack trace is printed only
   * when a debug flag is on.
   */
  fun getItemOrNull(i: Int): Any? {
    return try {
      items[i]
    } catch (e: Throwable) {
      if (DebugFlags.debugMode || DebugFlags.logErrors) e.printStackTrace()
      null
    }
  }

  /**
   * Delegates to the registry; a viewType of -1 is replaced there by an auto-assigned negative
   * value.
   */
  fun registerHolder(holderCls: Class<*>, viewType: Int): Boolean = registry.registerHolder(holderCls, viewType)

  override fun getItemCount() = items.size

  /**
   * Null items get -1. Other items are matched by their exact runtime class, so a subclass of a
   * registered item type is not found and this throws.
   */
  override fun getItemViewType(pos: Int): Int {
    val item = getItemOrNull(pos)
    return with(registry) {
      if (item == null) {
        -1
      } else {
        val cls = item.javaClass
        val info = holderInfos[cls]
          ?: throw IllegalArgumentException("不能找到数据[\n位置：$pos\n类型：$cls\n 值：$item\n],对应的viewType，请检查是否注册对应的RecyclerViewHolder")
        info.viewType
      }
    }
  }

  /**
   * Scans every registered entry for this viewType; if several share it, the last one in
   * registration order wins.
   */
  override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerViewHolder<Any?, *> {
    return with(registry) {
      val inflater = LayoutInflater.from(parent.context)
      var holder: RecyclerViewHolder<Any?, *>? = null
      holderInfos.entries.forEach {
        it.value?.takeIf { holderInfo -> holderInfo.viewType == i }?.run {
          //创建viewHolder
          val superclass = holderClass!!.findParameterizedSuperclass()
          // Index 1 of the holder superclass's type arguments is taken as the binding class. Its
          // static inflate(LayoutInflater, ViewGroup, boolean) is called with attachToParent
          // false.
          val type = superclass?.actualTypeArguments?.get(1) as? Class<*>
          /*通过反射 type .inflate 简化 LayoutBinding创建*/
          val viewBinding =
            runCatching { type?.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)?.invoke(null, inflater, parent, false) }
            .getOrElse { e ->
              if (DebugFlags.debugMode || DebugFlags.logErrors) e.printStackTrace()
              null
            } as? ViewBinding
          // The holder class needs a public constructor taking exactly that binding class; a
          // failed inflate throws here instead of yielding a holder.
          holder = if (viewBinding != null) {
            // 获取一个对象实例
            holderClass!!.getConstructor(type).newInstance(viewBinding) as RecyclerViewHolder<Any?, *>
          } else {
            throw IllegalArgumentException("通过viewHolder类（${holderClass?.name}）创建ViewHolder对象失败")
          }
        }
      }
      if (holder == null) {
        throw IllegalArgumentException("不能找到[viewType $i],对应的MvvmHolder，请检查是否注册对应的MvvmHolder")
      }
      // A null key attaches the listener to itemView. Otherwise the id is looked up inside
      // itemView, and the listener is skipped if no view has that id.
      clickListeners.forEach {
        val v = if (it.key == null) holder!!.itemView else holder!!.itemView.findViewById<View>(it.key!!)
        val block = it.value
        v?.clickListener(null) { view -> block(holder!!, view) }
      }
      longClickListeners.forEach {
        val target = if (it.key == null) holder!!.itemView else holder!!.itemView.findViewById<View>(it.key!!)
        target?.setOnLongClickListener(HolderLongClickListener(it.value, holder!!))
      }
      // onCreated runs once per created holder, after both kinds of listener are attached.
      holder!!.onCreated()
      // 返回一个实例
      holder!!
    }
  }

  /**
   * Left empty: the payload overload below does the binding, and its super call lands here.
   */
  override fun onBindViewHolder(holder: RecyclerViewHolder<Any?, *>, position: Int) {}

  /**
   * Binds on every call whether payloads are present or not; the payload list is not inspected.
   */
  override fun onBindViewHolder(holder: RecyclerViewHolder<Any?, *>, position: Int, payloads: List<Any>) {
    super.onBindViewHolder(holder, position, payloads)
    getItemCount()
    val item = getItemOrNull(position)
    // A null or out-of-range item leaves the holder's item and views unchanged.
    if (item != null) {
      holder.item = item
      holder.bindData(item)
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerViewHolder<Any?, *>) {}

  override fun onViewDetachedFromWindow(holder: RecyclerViewHolder<Any?, *>) {
    super.onViewDetachedFromWindow(holder)
  }

  override fun onViewRecycled(holder: RecyclerViewHolder<Any?, *>) {}
}
