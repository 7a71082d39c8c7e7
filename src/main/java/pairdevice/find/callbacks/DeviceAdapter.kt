/*
 * Shows found Bluetooth devices in a RecyclerView, with list changes applied through diffing and
 * each row bound by DeviceViewHolder. Taps on a row or on its pair button go through
 * PairClickListener to one shared ActionDispatcher, which disables that row's button.
 * enableAllPairButtons turns the buttons back on for rows that are currently laid out.
 */
package pairdevice.find.callbacks

import android.view.LayoutInflater
import views.setOnClick
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.adapter.ListDiffCallback
import app.mqtt.ActionDispatcher
import views.ViewUtils
import com.dorvitec.dorvitec.databinding.HolderBtDevicesFoundItemBinding

class DeviceAdapter(val recyclerView: RecyclerView, val supportVersionCodes: IntArray, val connectAction: BtFindDevicesCallback) : BindDiffAdapter() {

    /**
     * One dispatcher, built with this adapter and code 7, is shared by every row's listeners, and
     * each listener passes it the tapped BtDeviceBean.
     */
    val itemClickListener = ActionDispatcher(this, 7)
    var pairEnabled = false

    @Suppress("UNCHECKED_CAST")
    override fun createDiffer(oldList: List<Any?>?, newList: List<Any?>?): ListDiffCallback = BtDeviceDiffCallback(0, oldList as List<Any>, newList as List<Any>)

    override fun useDiffUtil(): Boolean = true

    /**
     * findViewHolderForAdapterPosition only returns holders that are laid out. Off-screen rows get
     * their button enabled again when they are rebound, because bind always enables it.
     */
    fun enableAllPairButtons() {
        pairEnabled = false
        for (i in 0 until itemCount) {
            val v = recyclerView.findViewHolderForAdapterPosition(i) as? DeviceViewHolder
            if (v != null) {
                (v.binding as HolderBtDevicesFoundItemBinding).deviceWifiSetupTV.isEnabled = true
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HolderBtDevicesFoundItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = DeviceViewHolder(binding)
        // both the whole row and the pair button start pairing with the bound device
        binding.root.setOnClick(null, PairClickListener(holder, itemClickListener, 0))
        // Both listeners keep the holder rather than an item, so a click reads whatever bean the
        // recycled holder shows at tap time.
        binding.deviceWifiSetupTV.setOnClick(null, PairClickListener(holder, itemClickListener, 1))
        return holder
    }

}
