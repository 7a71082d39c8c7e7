/*
 * One adapter serves two lists. Mode 0 is the history list and mode 1 the presets list, picked by
 * which public constructor is called. For each position, getItemViewType looks the item's device
 * model up in DeviceModelCache. An unknown model gives type 1, a low-version holder whose whole
 * row only shows a warning toast. A known model gives type 0, a full holder wired to onItemClick.
 * Items are cast per mode, so the list must hold only the bean type of that mode.
 */
package app.selterex

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.adapter.ListDiffCallback
import app.callbacks.UiCallback
import app.device3.DeviceModelCache
import app.holder.MultiTypeViewHolder
import app.preset.WarnToastAction
import app.recipe.details.BoundItemHolder
import views.ViewUtils
import com.dorvitec.api.bean.ApiHistoryBean
import com.dorvitec.api.bean.ApiPresetsBean
import com.dorvitec.dorvitec.databinding.HolderMineHistoryBinding
import com.dorvitec.dorvitec.databinding.HolderMineHistoryLowVersionBinding
import com.dorvitec.dorvitec.databinding.HolderMinePresetsBinding
import com.dorvitec.dorvitec.databinding.HolderMinePresetsLowVersionBinding
import pairdevice.find.callbacks.BtDeviceDiffCallback

class MineListAdapter private constructor(
    val mode: Int,
    val onItemClick: Function2<Any?, Any?, Any?>
) : BindDiffAdapter() {
    /**
     * Builds the history adapter (mode 0) with the given click callback.
     */
    constructor(onClick: UiCallback) : this(0, onClick) {
    }

    /**
     * Passing the Byte selects mode 1, the presets adapter.
     */
    constructor(holderWholeClick: UiCallback, flag: Byte) : this(1, holderWholeClick) {
    }

    // View type 1 marks an item whose device model is not known
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // For example, a history bean whose deviceModel is not in the cache gets null from
                // findByModel, so its type is 1 and onCreateViewHolder builds a
                // HistoryLowVersionViewHolder.
                if (DeviceModelCache.findByModel((items[position] as ApiHistoryBean).deviceModel) ==
                    null
                ) 1 else 0
            }

            else -> {
                if (DeviceModelCache.findByModel((items[position] as ApiPresetsBean).getDeviceModel()) ==
                    null
                ) 1 else 0
            }
        }
    }

    /**
     * The nullable lists from the base class are cast to the types each callback wants; a null
     * list makes the cast throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createDiffer(
        oldItems: List<Any?>?,
        newItems: List<Any?>?
    ): ListDiffCallback {
        // Mode 0 compares with HistoryBeanDiffCallback; every other mode uses
        // BtDeviceDiffCallback with kind 5.
        return when (mode) {
            0 -> HistoryBeanDiffCallback(oldItems as MutableList<out Any?>, newItems as MutableList<out Any?>)
            else -> BtDeviceDiffCallback(5, oldItems as List<Any>, newItems as List<Any>)
        }
    }

    /**
     * Both branches return true, so diffing is on in every mode.
     */
    override fun useDiffUtil(): Boolean {
        return when (mode) {
            0 -> true
            else -> true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val clickHandler = onItemClick
        when (mode) {
            0 -> {
                if (viewType == 1) {
                    // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked
                    // up by reflection. It is called with attachToParent false, because
                    // RecyclerView attaches the row itself.
                    val paramTypes = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
                    val inflated = HolderMineHistoryLowVersionBinding::class.java.getMethod("inflate", *paramTypes).invoke(null, LayoutInflater.from(parent.getContext()), parent, false)
                    if (inflated == null) {
                        // A null result becomes an exception with the cast message, so no holder
                        // is ever built on a null binding.
                        throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderMineHistoryLowVersionBinding")
                    }
                    val binding = inflated as HolderMineHistoryLowVersionBinding
                    val holder = HistoryLowVersionViewHolder(binding)
                    val root = binding.getRoot()
                    // The low-version holder is not given onItemClick. Its whole row instead shows
                    // the shared low-version warning.
                    root.setOnClick(null, ShowWarningLambda.instance)
                    return holder
                } else {
                    val paramTypes = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
                    val inflated = HolderMineHistoryBinding::class.java.getMethod("inflate", *paramTypes).invoke(null, LayoutInflater.from(parent.getContext()), parent, false)
                    if (inflated == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderMineHistoryBinding")
                    }
                    val binding = inflated as HolderMineHistoryBinding
                    // Only the full history row receives onItemClick.
                    return HistoryViewHolder(binding, clickHandler)
                }
            }

            else -> {
                if (viewType == 1) {
                    val companion = MultiTypeViewHolder.Companion
                    val paramTypes = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
                    val inflated = HolderMinePresetsLowVersionBinding::class.java.getMethod("inflate", *paramTypes).invoke(null, LayoutInflater.from(parent.getContext()), parent, false)
                    if (inflated == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderMinePresetsLowVersionBinding")
                    }
                    val binding = inflated as HolderMinePresetsLowVersionBinding
                    val holder = MultiTypeViewHolder(binding, 25)
                    val root = binding.getRoot()
                    // Same pattern as the low-version history row: the preset row shows a warning
                    // on click instead of calling onItemClick.
                    root.setOnClick(null, WarnToastAction)
                    return holder
                } else {
                    val paramTypes = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, java.lang.Boolean.TYPE)
                    val inflated = HolderMinePresetsBinding::class.java.getMethod("inflate", *paramTypes).invoke(null, LayoutInflater.from(parent.getContext()), parent, false)
                    if (inflated == null) {
                        throw NullPointerException("null cannot be cast to non-null type com.dorvitec.dorvitec.databinding.HolderMinePresetsBinding")
                    }
                    val binding = inflated as HolderMinePresetsBinding
                    // The holder's two arguments pass straight through to onItemClick.
                    return BoundItemHolder(binding) { bean, view -> clickHandler(bean, view) }
                }
            }
        }
    }
}
