/*
 * Shows notification rows in a RecyclerView through BindDiffAdapter, diffs updates, and binds
 * every row with the same holder type. The date, time and timestamp formatters are built once, two
 * of them from string-resource patterns. lastUpdated records when the list last changed.
 */
package app.notification

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindDiffAdapter
import app.adapter.ListDiffCallback
import pairdevice.find.callbacks.BtDeviceDiffCallback
import app.recipe.details.BoundItemHolder
import com.dorvitec.dorvitec.R
import com.dorvitec.dorvitec.databinding.FragmentNotificationsHolderBinding
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
internal class NotificationAdapter(context: Context, val changeBlock: NotificationListHandler) :
    BindDiffAdapter() {

    val dateFormat = SimpleDateFormat(context.getString(R.string.datetime_format_yyyy))
    val timeFormat = SimpleDateFormat("HH:mm")
    val timestampFormat = SimpleDateFormat(context.getString(R.string.datetime_format_MM))
    /**
     * Set when the adapter is built and reset by submitList and appendItems, so it holds the time
     * of the latest list change, formatted with timestampFormat.
     */
    var lastUpdated = timestampFormat.format(System.currentTimeMillis())


    override fun useDiffUtil(): Boolean {
        return true
    }

    override fun createDiffer(
        t: List<Any?>?,
        t1: List<Any?>?
    ): ListDiffCallback {
        // Null entries are dropped from both lists before diffing, and a null list counts as
        // empty.
        return BtDeviceDiffCallback(3, t.orEmpty().filterNotNull(), t1.orEmpty().filterNotNull())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection.
        // attachToParent is false because RecyclerView attaches the row itself. viewType is
        // ignored.
        val bd = FragmentNotificationsHolderBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, LayoutInflater.from(parent.context), parent, false)
        // Each holder receives the handler given to this adapter, so row events reach it.
        return BoundItemHolder(
            bd as FragmentNotificationsHolderBinding, this@NotificationAdapter, changeBlock
        )
    }

    override fun submitList(
        list: List<Any?>?,
        remove: Boolean,
        preAddAll: Boolean
    ) {
        lastUpdated = timestampFormat.format(System.currentTimeMillis())
        super.submitList(list, remove, preAddAll)
    }

    /** The notification at [position], or null for another row type or a position off the list. */
    fun getItem(position: Int): com.dorvitec.api.bean.ApiNotificationPageBean? =
        items.getOrNull(position) as? com.dorvitec.api.bean.ApiNotificationPageBean

    override fun appendItems(list: List<Any?>?) {
        lastUpdated = timestampFormat.format(System.currentTimeMillis())
        super.appendItems(list)
    }
}
