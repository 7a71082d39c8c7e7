/*
 * Stand-in for the device-provisioning library, which no registry serves: the GATT link to one
 * device and its framing. Written from the app's callers; see README "Stand-ins".
 *
 * Frames, both ways: [type][1 if more fragments follow, else 0][payload length][payload], at most
 * packetLengthLimit bytes each. Types: 0 custom data, 1 status (device answers [opMode, station
 * status]), 2 Wi-Fi scan (device answers [rssi, ssid length, ssid]...), 3 configure (app sends
 * [opMode, ssid length, ssid, password]; device answers [status]), 4 negotiate (device answers
 * [status]). No cipher is applied.
 */
package ble.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import payload.ConfigureParams;
import payload.MessagePayload;
import scan.ScanResultEntry;
import session.BtSessionHolder;
import state.cache.BtLifecycleCallback;

@SuppressLint("MissingPermission")
public class SelsariaProtocol {
    /** The service the app scans for. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffff-0000-1000-8000-00805F9B34FB");
    /** Client characteristic configuration descriptor (Bluetooth standard). */
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    static final int TYPE_CUSTOM = 0, TYPE_STATUS = 1, TYPE_SCAN = 2, TYPE_CONFIGURE = 3, TYPE_NEGOTIATE = 4;

    private final BtSessionHolder client;
    private final Context context;
    private final BluetoothDevice device;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private final Semaphore writeAck = new Semaphore(0);
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private BluetoothGattCallback gattCallback;
    private BtLifecycleCallback selsariaCallback;
    private long timeoutMillis = 5000L;
    private boolean optionEnabled = true;
    private int realMtu = 23;
    private int dataLengthLimit = 20;
    private int packetLengthLimit = 20;

    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic writeCharacteristic;
    private volatile BluetoothGattCharacteristic notifyCharacteristic;
    private volatile boolean connected;
    private volatile boolean negotiating;
    private volatile boolean negotiated;
    private volatile int writeStatus;

    public SelsariaProtocol(BtSessionHolder client, Context context, BluetoothDevice device) {
        this.client = client;
        this.context = context;
        this.device = device;
    }

    public BtSessionHolder getClient() { return client; }
    public ExecutorService getThreadPool() { return threadPool; }
    public BluetoothGattCallback getGattCallback() { return gattCallback; }
    public void setGattCallback(BluetoothGattCallback callback) { gattCallback = callback; }
    public BtLifecycleCallback getSelsariaCallback() { return selsariaCallback; }
    public void setSelsariaCallback(BtLifecycleCallback callback) { selsariaCallback = callback; }
    /** How long one frame waits for its write acknowledgement. */
    public long getTimeoutMillis() { return timeoutMillis; }
    public void setTimeoutMillis(long millis) { timeoutMillis = millis; }
    /** Whether the link is dropped and the session closed once an error (-1000, -4000) is reported. */
    public boolean getOptionEnabled() { return optionEnabled; }
    public void setOptionEnabled(boolean enabled) { optionEnabled = enabled; }
    public int getRealMtu() { return realMtu; }
    public void setRealMtu(int mtu) { realMtu = mtu; }
    public int getDataLengthLimit() { return dataLengthLimit; }
    public void setDataLengthLimit(int limit) { dataLengthLimit = limit; }
    /** Largest frame written at once, header included. */
    public int getPacketLengthLimit() { return packetLengthLimit; }
    public void setPacketLengthLimit(int limit) { packetLengthLimit = limit; }
    public BluetoothGatt getGatt() { return gatt; }
    public BluetoothGattCharacteristic getWriteCharacteristic() { return writeCharacteristic; }
    public BluetoothGattCharacteristic getNotifyCharacteristic() { return notifyCharacteristic; }
    public boolean isConnected() { return connected; }
    public boolean getNegotiating() { return negotiating; }
    public boolean isNegotiated() { return negotiated; }

    public void connect() {
        if (gatt != null) {
            gatt.close();
        }
        gatt = device.connectGatt(context, false, internalCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void close() {
        connected = false;
        negotiating = false;
        negotiated = false;
        BluetoothGatt current = gatt;
        gatt = null;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        if (current != null) {
            current.close();
        }
        writeAck.release();
    }

    public void negotiateSecurity() {
        negotiating = true;
        if (!post(TYPE_NEGOTIATE, new byte[0])) {
            negotiating = false;
            int status = writeStatus;
            mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onNegotiateSecurityResult(client, status); });
        }
    }

    public void postCustomData(byte[] data) {
        boolean ok = post(TYPE_CUSTOM, data);
        int status = ok ? 0 : writeStatus;
        mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onPostCustomDataResult(status, data); });
    }

    public void requestDeviceStatus() {
        post(TYPE_STATUS, new byte[0]);
    }

    public void requestDeviceWifiScan() {
        post(TYPE_SCAN, new byte[0]);
    }

    public void configure(ConfigureParams params) {
        byte[] ssid = params.staSsid != null ? params.staSsid : new byte[0];
        byte[] password = params.staPassword != null ? params.staPassword.getBytes(StandardCharsets.UTF_8) : new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(params.opMode);
        out.write(ssid.length);
        out.write(ssid, 0, ssid.length);
        out.write(password, 0, password.length);
        if (!post(TYPE_CONFIGURE, out.toByteArray())) {
            int status = writeStatus;
            mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onPostConfigureParams(client, status); });
        }
    }

    /** Writes one message as frames, each waiting for its acknowledgement. */
    private synchronized boolean post(int type, byte[] payload) {
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = writeCharacteristic;
        if (!connected || current == null || characteristic == null) {
            writeStatus = -1000;
            return false;
        }
        int chunk = Math.max(1, packetLengthLimit - 3);
        int offset = 0;
        do {
            int length = Math.min(chunk, payload.length - offset);
            byte[] frame = new byte[length + 3];
            frame[0] = (byte) type;
            frame[1] = (byte) (offset + length < payload.length ? 1 : 0);
            frame[2] = (byte) length;
            System.arraycopy(payload, offset, frame, 3, length);
            writeAck.drainPermits();
            characteristic.setValue(frame);
            try {
                if (!current.writeCharacteristic(characteristic)
                        || !writeAck.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS)) {
                    reportError(-4000);
                    writeStatus = -4000;
                    return false;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                writeStatus = -1;
                return false;
            }
            if (writeStatus != BluetoothGatt.GATT_SUCCESS) {
                return false;
            }
            offset += length;
        } while (offset < payload.length);
        return true;
    }

    private void reportError(int code) {
        mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onError(client, code); });
        if (optionEnabled) {
            close();
        }
    }

    /** Joins fragments and hands each complete message on. */
    void onFrame(byte[] frame) {
        if (frame == null || frame.length < 3) {
            return;
        }
        int length = Math.min(frame[2] & 0xff, frame.length - 3);
        incoming.write(frame, 3, length);
        if (frame[1] != 0) {
            return;
        }
        byte[] message = incoming.toByteArray();
        incoming.reset();
        int type = frame[0];
        // Handed on behind the write in progress (every write runs on threadPool), so a post's result
        // reaches the app before the device's answer to it, as a radio acknowledges a write first.
        threadPool.execute(() -> mainHandler.post(() -> dispatch(type, message)));
    }

    private void dispatch(int type, byte[] message) {
        BtLifecycleCallback callback = selsariaCallback;
        if (type == TYPE_NEGOTIATE) {
            negotiating = false;
            negotiated = message.length > 0 && message[0] == 0;
        }
        if (callback == null) {
            return;
        }
        int status = message.length > 0 ? message[0] : -1;
        switch (type) {
            case TYPE_CUSTOM:
                callback.onCustomDataReceived(client, message);
                break;
            case TYPE_STATUS:
                if (message.length >= 2) {
                    callback.onDeviceStatusResponse(0, new MessagePayload(message[0], message[1]));
                } else {
                    callback.onDeviceStatusResponse(-1, new MessagePayload(0, -1));
                }
                break;
            case TYPE_SCAN:
                List<ScanResultEntry> results = new ArrayList<>();
                int i = 0;
                while (i + 2 <= message.length) {
                    int rssi = message[i];
                    int ssidLength = Math.min(message[i + 1] & 0xff, message.length - i - 2);
                    results.add(new ScanResultEntry(new String(message, i + 2, ssidLength, StandardCharsets.UTF_8), rssi));
                    i += 2 + ssidLength;
                }
                callback.onDeviceScanResult(client, 0, results);
                break;
            case TYPE_CONFIGURE:
                callback.onPostConfigureParams(client, status);
                break;
            case TYPE_NEGOTIATE:
                callback.onNegotiateSecurityResult(client, status);
                break;
            default:
                callback.onError(client, type);
        }
    }

    private final BluetoothGattCallback internalCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            if (connected) {
                gatt = g;
                g.discoverServices();
            } else {
                writeCharacteristic = null;
                notifyCharacteristic = null;
                negotiated = false;
                writeAck.release();
            }
            if (gattCallback != null) gattCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? g.getService(SERVICE_UUID) : null;
            BluetoothGattCharacteristic write = null, notify = null;
            if (service != null) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = c;
                    } else if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = c;
                    }
                }
            }
            writeCharacteristic = write;
            notifyCharacteristic = notify;
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(NOTIFY_DESCRIPTOR_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
            if (gattCallback != null) gattCallback.onServicesDiscovered(g, status);
            BluetoothGattService s = service;
            BluetoothGattCharacteristic w = write, n = notify;
            mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onServiceCharacteristicsFound(client, g, s, w, n); });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                realMtu = mtu;
                packetLengthLimit = mtu - 3;
            }
            if (gattCallback != null) gattCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            writeStatus = status;
            writeAck.release();
            if (gattCallback != null) gattCallback.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            onFrame(c.getValue());
            if (gattCallback != null) gattCallback.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            mainHandler.post(() -> { if (selsariaCallback != null) selsariaCallback.onNotificationSet(client, status); });
            if (gattCallback != null) gattCallback.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            if (gattCallback != null) gattCallback.onReadRemoteRssi(g, rssi, status);
        }
    };
}
