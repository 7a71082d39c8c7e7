/*
 * Keeps reusable connections in a concurrent queue, with a fixed limit of five idle connections
 * and a keep-alive of five units of the constructor's time unit, and makes its cleanup queue and
 * task from the given runner. acquireConnection walks the queue and hands the first suitable
 * connection to a call. pruneAndGetAllocationCount counts the calls still attached to one
 * connection, dropping and logging those whose call object was collected.
 */
package app.net.connection

import httpcore.ServerAddress
import httputil.HttpUtil
import java.lang.ref.Reference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import netplatform.LogPlatform
import tasks.IndexedTask
import tasks.TaskQueue
import tasks.TaskRunner

class ConnectionPool(taskRunner: TaskRunner, timeUnit: TimeUnit) {
    val maxIdleConnections: Int = 5
    /**
     * With TimeUnit.SECONDS this is 5,000,000,000 ns.
     */
    val keepAliveDurationNs: Long = timeUnit.toNanos(5L)
    val cleanupQueue: TaskQueue = taskRunner.newQueue()
    val cleanupTask: IndexedTask = IndexedTask(this, "${HttpUtil.clientName} ConnectionPool", 1)
    val connections
            : ConcurrentLinkedQueue<PooledConnection> = ConcurrentLinkedQueue()

    fun acquireConnection(address: ServerAddress, call: ActiveCall, list: ArrayList<*>?, requireMultiplexed: Boolean): Boolean {
        for (connection in this.connections) {
            // Both checks and the handover run under the connection's own monitor, so its state
            // cannot change between check and acquire.
            val acquired = synchronized(connection) {
                if (requireMultiplexed && connection.multiplexedConnection == null) {
                    false
                } else if (!connection.isEligible(address, list)) {
                    false
                } else {
                    call.acquireConnection(connection)
                    true
                }
            }
            if (acquired) {
                return true
            }
        }
        return false
    }

    // Drops references to calls that were garbage-collected without being closed.
    fun pruneAndGetAllocationCount(connection: PooledConnection, now: Long): Int {
        val references = connection.calls
        var i = 0
        while (i < references.size) {
            val reference = references[i] as Reference<*>
            if (reference.get() != null) {
                i++
                continue
            }
            val callReference = reference as CallReference
            val message = "A connection to " + connection.route.address.url +
                    " was leaked. Did you forget to close a response body?"
            LogPlatform.current.logLeak(callReference.callStackTrace, message)
            references.removeAt(i)
            connection.noNewExchanges = true
            if (references.isEmpty()) {
                // Backdating the idle time by the whole keep-alive makes the now unused connection
                // look as if its keep-alive has already run out.
                connection.idleAtNs = now - this.keepAliveDurationNs
                return 0
            }
        }
        // Example: three references with one cleared gives 2. The index is not advanced after a
        // removal, so the element that moved into that slot is checked next.
        return references.size
    }

}
