/*
 * Feeds a RecyclerView of Bluetooth scan results with two row kinds, chosen by each item's
 * viewType: 11 for a found device and 12 for a group row. Each device row gets two click
 * listeners, and both go through one ActionDispatcher built with this adapter, so a tap on the row
 * and a tap on its setup text reach the same dispatcher. List changes are compared through
 * BtDeviceDiffCallback.
 */
package app.devices

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.adapter.ListDiffCallback
import app.holder.MultiTypeViewHolder
import app.mqtt.ActionDispatcher
import views.ViewUtils
import com.dorvitec.api.bean.ViewTypeBean
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundGroupWtBinding
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemWtBinding
import pairdevice.find.callbacks.BtDeviceDiffCallback

class DeviceListAdapter(
    rcv: RecyclerView,
    val supportVersionCodes: IntArray,
    val clickAction: FindDevicesClickAction
) : BindDiffAdapter() {
    /**
     * One dispatcher is created with the adapter and shared by every device holder.
     */
    private val itemClickListener: ActionDispatcher = ActionDispatcher(this, 11)

    override fun getItemViewType(position: Int): Int {
        // Every item must be a ViewTypeBean, or the cast fails.
        return (items[position] as ViewTypeBean).viewType
    }

    @Suppress("UNCHECKED_CAST")
    override fun createDiffer(oldList: List<Any?>?, newList: List<Any?>?): ListDiffCallback {
        // These unchecked casts fail at run time if either list is null.
        return BtDeviceDiffCallback(1, oldList as List<Any>, newList as List<Any>)
    }

    override fun useDiffUtil(): Boolean {
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // found device item
            11 -> {
                // binding is inflated through its static inflate(LayoutInflater, ViewGroup, boolean)
                val binding = HolderBtDevicesFoundItemWtBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderBtDevicesFoundItemWtBinding
                val itemClick = this.itemClickListener
                // The listeners are attached once per holder and read holder.bean only when
                // tapped, so they follow whatever item the holder is later rebound to.
                MultiTypeViewHolder(binding, 3).also { holder: MultiTypeViewHolder ->
                    binding.root.setOnClick(null, DeviceClickAction(holder, itemClick, 0))
                    binding.deviceWifiSetupTV.setOnClick(null, DeviceClickAction(holder, itemClick, 1))
                }
            }
            // found devices group
            12 -> MultiTypeViewHolder(
                HolderBtDevicesFoundGroupWtBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, LayoutInflater.from(parent.context), parent, false) as HolderBtDevicesFoundGroupWtBinding,
                2
            )
            else -> throw RuntimeException("impossible when onCreateViewHolder in HomeRcvAdapter!")
        }
    }


}
