/*
 * Binder base for the receiver service interface. asInterface returns the binder's local
 * IReceiverService when it has one of that type, and otherwise wraps the binder in a new
 * ReceiverServiceProxy.
 */
package ipc.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements IReceiverService {

    public static IReceiverService asInterface(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        // No local interface, or one of another type, means calls must go through the binder, so a
        // proxy holding it is returned.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IReceiverService)) {
            ReceiverServiceProxy receiverServiceProxy = new ReceiverServiceProxy();
            receiverServiceProxy.remote = binder;
            return receiverServiceProxy;
        }
        return (IReceiverService) queryLocalInterface;
    }

}
