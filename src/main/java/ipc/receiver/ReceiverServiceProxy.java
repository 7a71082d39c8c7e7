/*
 * IReceiverService that only carries the remote binder, which ReceiverServiceStub.asInterface sets
 * and asBinder returns.
 */
package ipc.receiver;

import android.os.IBinder;

public final class ReceiverServiceProxy implements IReceiverService {

    public IBinder remote;


    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
