/*
 * Pairs a notification bean with the time it was last posted; doPostOrUpdate changes both fields
 * in place while the object stays in the map.
 */
package app.mirera

import com.dorvitec.api.bean.LiveNotifyBean

class ProbeShownInfo(
    var timestamp: Long,
    var liveNotifyBean: LiveNotifyBean
) {
    /**
     * Equality and hashCode use both mutable fields, so an instance's hash changes whenever either
     * field is reassigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProbeShownInfo) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        if (liveNotifyBean != other.liveNotifyBean) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + liveNotifyBean.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProbeShownInfo(ts=$timestamp, liveNotifyBean=$liveNotifyBean)"
    }
}
