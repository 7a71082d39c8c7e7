/*
 * Builds the row holders for a RecyclerView whose layouts, click wiring and binding all depend on
 * the viewType fixed at construction. The public constructors pair each viewType with one payload:
 * a callback or, through the fragment constructor, the owning fragment. getItemViewType splits a
 * screen's items into row kinds, and onCreateViewHolder switches first on viewType and then on
 * that row kind to inflate a binding and attach listeners. For viewType 5, both bind entry points
 * skip the base binding and go to bindDevice. Creation-time casts of payload assume the
 * constructor matched viewType with the right payload.
 */
package app.holder

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountSettingsFragment
import app.notification.ActionItem
import app.notification.SettingFragment
import app.notification.SettingItem
import app.notification.SwitchItem
import app.adapter.BindRcvAdapter
import app.calmelor.CalmeLorItem
import app.calmelor.SelectionClickListener
import app.presets.ui.DeviceViewHolder
import app.ui.base.BaseBindingHolder
import app.ui.callbacks.SwitchingLambda
import app.ui.recycler.BaseNestedRecyclerFragment
import views.ViewUtils
import com.dorvitec.api.bean.ApiDeviceModel
import com.dorvitec.dorvitec.databinding.FragmentNotifySettingHolderBinding
import com.dorvitec.dorvitec.databinding.HolderAddPresetSelectDevicesBinding
import com.dorvitec.dorvitec.databinding.HolderBaseItemPageBinding
import com.dorvitec.dorvitec.databinding.HolderBtSearchWifiItemBinding
import com.dorvitec.dorvitec.databinding.HolderBtSearchWifiItemManualBinding
import com.dorvitec.dorvitec.databinding.HolderFeedbackSelectPicBinding
import com.dorvitec.dorvitec.databinding.HolderSettingItemNormalBinding
import com.dorvitec.dorvitec.databinding.HolderSettingItemSignoutBinding
import com.dorvitec.dorvitec.databinding.HolderSettingItemUnitBinding
import com.dorvitec.ui.module.pair_device.beans.WifiItemBean

/**
 * Adapter shared by several screens; [viewType] selects which holders are created
 * and what [payload] (callback or owning fragment) is.
 */
class MultiTypeAdapter private constructor(
    private val viewType: Int,
    val payload: Any,
) : BindRcvAdapter() {

    /**
     * Constructing with viewType 2 requires a SettingFragment, since row types are then
     * read through a cast to it; 5 selects the device rows.
     */
    constructor(fragment: BaseNestedRecyclerFragment, viewType: Int) : this(viewType, fragment)

    /**
     * viewType 1: the two-argument callback is given the holder's bean and the new value each time
     * a row's switch changes.
     */
    constructor(changeBlock: (Any?, Any?) -> Any?) : this(1, changeBlock)

    /**
     * viewType 3: the three-argument callback is later cast to the typed form that the selection
     * listeners need.
     */
    constructor(itemClick: (Any?, Any?, Any?) -> Any?) : this(3, itemClick)

    constructor(extraClick: () -> Any?) : this(5, extraClick)

    constructor(connectAction: (Any?) -> Unit) : this(0, connectAction)

    /**
     * Device rows skip the base binding here and in onBindViewHolder, so bindDevice runs whichever
     * of the two entry points is called.
     */
    override fun bindViewHolder(holder: BaseBindingHolder, position: Int) {
        when (viewType) {
            5 -> bindDevice(holder as DeviceViewHolder, position)
            else -> super.bindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (viewType) {
            0 -> {
                // The manual-entry row is matched by equality with WifiItemBean.Manual and gets
                // itemType 1; every other Wi-Fi row gets 0.
                return if (items[position] == WifiItemBean.Manual) 1 else 0
            }

            2 -> {
                // Row kinds come from the fragment's adapter items, not from this adapter's items,
                // so the two lists must line up by position. Any other item type gives -1, which
                // makes onCreateViewHolder throw.
                val item = (payload as SettingFragment).adapter.items[position]
                return when (item) {
                    is SettingItem -> 1
                    is SwitchItem -> 2
                    is ActionItem -> 3
                    else -> -1
                }
            }

            // Every row gets the same itemType, and onCreateViewHolder ignores it for this
            // viewType.
            4 -> return 1
            else -> return super.getItemViewType(position)
        }
    }

    fun bindDevice(holder: DeviceViewHolder, position: Int) {
        val model = items[position] as ApiDeviceModel
        // With 3 items, position 2 hides the divider and positions 0 and 1 show it. The explicit
        // show matters because recycled holders may have had it hidden earlier.
        val isLast = position == items.size - 1
        holder.bind(model)
        val binding = holder.binding as HolderAddPresetSelectDevicesBinding
        if (isLast) ViewUtils.hide(binding.divider) else ViewUtils.show(binding.divider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            5 -> bindDevice(holder as DeviceViewHolder, position)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> if (itemType == 1) {
                // Tapping the manual row runs CallbackLambda type 0, which hands
                // WifiItemBean.Manual to this forwarder, whatever view was clicked.
                val click = WifiClickForwarder(this, 0)
                val binding = HolderBtSearchWifiItemManualBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = MultiTypeViewHolder(binding, 0)
                binding.root.setOnClick(null, CallbackLambda(0, click))
                holder
            } else {
                val click = WifiClickForwarder(this, 1)
                val binding = HolderBtSearchWifiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = MultiTypeViewHolder(binding, 1)
                // Ordinary Wi-Fi rows wrap their forwarder together with the holder, so the click
                // can be resolved against that holder.
                binding.root.setOnClick(null, SwitchingLambda(2, click, holder))
                holder
            }

            1 -> {
                val binding = FragmentNotifySettingHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val change = payload as Function2<*, *, *>
                val holder = MultiTypeViewHolder(binding, 14)
                // holder.bean is read when the switch reports a change, so the callback gets the
                // item bound at that moment, not the one bound at creation.
                binding.switchButton.valueCallback = { (change as (Any?, Any?) -> Any?).invoke(holder.bean, it) }
                holder
            }

            2 -> {
                // Setting rows: itemType 1 inflates the normal row, 2 the unit row, and 3 the
                // sign-out row.
                val holder = when (itemType) {
                    1 -> {
                        val binding = HolderSettingItemNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        MultiTypeViewHolder(binding, 15)
                    }

                    2 -> {
                        val binding = HolderSettingItemUnitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        MultiTypeViewHolder(binding, 17)
                    }

                    3 -> {
                        val binding = HolderSettingItemSignoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        MultiTypeViewHolder(binding, 16)
                    }

                    else -> null
                }
                // A null holder from an unknown itemType ends here as an IllegalArgumentException.
                holder as? BaseBindingHolder
                    ?: throw IllegalArgumentException("Setting Fragment impossible2 for on CreateViewHolder.")
            }

            3 -> {
                val binding = HolderFeedbackSelectPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val change = payload as (CalmeLorItem, Int?, Boolean) -> Unit
                val holder = MultiTypeViewHolder(binding, 18)
                // The whole row and its select button share one callback and holder; the last
                // argument, 0 or 1, tells the listener which view was tapped.
                binding.root.setOnClick(null, SelectionClickListener(holder, change, 0))
                binding.select.setOnClick(null, SelectionClickListener(holder, change, 1))
                holder
            }

            4 -> {
                val binding = HolderBaseItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MultiTypeViewHolder(binding, 19)
            }

            else -> {
                val binding = HolderAddPresetSelectDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Device rows nest two switching lambdas: the inner one holds this adapter and the
                // parent, and the outer one adds the holder.
                val click = SwitchingLambda(15, this, parent)
                val holder = DeviceViewHolder(binding)
                binding.root.setOnClick(null, SwitchingLambda(16, click, holder))
                holder
            }
        }
    }
}
