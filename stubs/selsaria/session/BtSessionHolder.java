/*
 * Stand-in for the device-provisioning library, which no registry serves: the client of one
 * device. Each request runs on the protocol's thread pool. Written from the app's callers; see
 * README "Stand-ins".
 */
package session;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import ble.gatt.SelsariaProtocol;
import payload.ConfigureParams;

public class BtSessionHolder {
    private final SelsariaProtocol impl;

    public BtSessionHolder(Context context, BluetoothDevice device) {
        impl = new SelsariaProtocol(this, context, device);
    }

    public SelsariaProtocol getImpl() {
        return impl;
    }

    public SelsariaProtocol getProtocol() {
        return impl;
    }

    public void connect() {
        impl.connect();
    }

    public void close() {
        impl.close();
    }

    public void negotiateSecurity() {
        impl.getThreadPool().submit(impl::negotiateSecurity);
    }

    public boolean isNegotiated() {
        return impl.isNegotiated();
    }

    /** The stand-in's link carries no cipher: a finished negotiation is the secured state. */
    public boolean isEncrypted() {
        return impl.isNegotiated();
    }

    public void postCustomData(byte[] data) {
        impl.getThreadPool().submit(() -> impl.postCustomData(data));
    }

    public void requestDeviceStatus() {
        impl.getThreadPool().submit(impl::requestDeviceStatus);
    }

    public void requestDeviceWifiScan() {
        impl.getThreadPool().submit(impl::requestDeviceWifiScan);
    }

    public void configure(ConfigureParams params) {
        impl.getThreadPool().submit(() -> impl.configure(params));
    }
}
