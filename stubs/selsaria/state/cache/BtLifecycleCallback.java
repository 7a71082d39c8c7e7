/*
 * Stand-in for the device-provisioning library, which no registry serves: the events of one
 * session, delivered on the main thread. Written from the app's callers; see README "Stand-ins".
 */
package state.cache;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import java.util.List;
import payload.MessagePayload;
import scan.ScanResultEntry;
import session.BtSessionHolder;

public abstract class BtLifecycleCallback {
    /** After discovery; a null argument means that part was not found. */
    public void onServiceCharacteristicsFound(BtSessionHolder holder, BluetoothGatt gatt,
            BluetoothGattService service, BluetoothGattCharacteristic writeChar,
            BluetoothGattCharacteristic notifyChar) {
    }

    /** The notification descriptor was written; status 0 means notifications are on. */
    public void onNotificationSet(BtSessionHolder holder, int status) {
    }

    public void onNegotiateSecurityResult(BtSessionHolder holder, int status) {
    }

    public void onPostConfigureParams(BtSessionHolder holder, int status) {
    }

    public void onDeviceStatusResponse(int status, MessagePayload response) {
    }

    public void onDeviceScanResult(BtSessionHolder holder, int status, List<ScanResultEntry> results) {
    }

    public void onPostCustomDataResult(int status, byte[] data) {
    }

    public void onCustomDataReceived(BtSessionHolder holder, byte[] data) {
    }

    /** -4000: a write was not acknowledged within the timeout; -1000: the link is gone. */
    public void onError(BtSessionHolder holder, int errCode) {
    }
}
