/*
 * Holds the binder from a bound service and opens a one-shot latch on connect or on a null
 * binding, so a waiting thread wakes either way and must check binder for null.
 */
package app.binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBinderConnection : ServiceConnection {
    var binder: IBinder? = null

    val connectedLatch = CountDownLatch(1)

    override fun onServiceConnected(
        name: ComponentName,
        serviceBinder: IBinder
    ) {
        binder = serviceBinder
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }
}
