/*
 * Stand-in for a Bluetooth kitchen device (an air fryer or a probe base), which can't be had here: a
 * GATT peer reached through Robolectric's Bluetooth shadows. See README "Stand-ins".
 *
 * It advertises its name, model type and serial as the app's scanner reads them (manufacturer data:
 * byte 0 the type code, then the serial, the version byte, the status bytes); a connection the app
 * opens to its address reaches it, and it serves the provisioning service the app scans for (a write
 * and a notify characteristic). It answers the provisioning session of stubs/selsaria frame by frame
 * (status, Wi-Fi scan, configuration, security negotiation, custom data) and, inside custom data,
 * the app's command framing (JSON commands; its own messages framed as [AA AA][length][raw length]
 * [zstd body][CRC-16 of lengths and body][CRC-16 of the message], with a receipt for each command),
 * always from its own state: the networks it sees, the credentials and bind code it was given, its
 * name, its units and its probes. Once it joins a network it reaches the stand-in cloud.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import com.github.luben.zstd.Zstd;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import standin.StandInServer;

public final class StandInDevice {
    /** The provisioning service and its characteristics. */
    public static final UUID SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int TYPE_CUSTOM = 0, TYPE_STATUS = 1, TYPE_SCAN = 2, TYPE_CONFIGURE = 3, TYPE_NEGOTIATE = 4;
    /** Largest notification it sends, header included (the default ATT payload). */
    static final int FRAME = 20;

    /** A network in the device's reach. */
    static final class Network {
        final String ssid, password;
        final int rssi;
        Network(String ssid, String password, int rssi) { this.ssid = ssid; this.password = password; this.rssi = rssi; }
    }

    public final String address, model, serial, name;
    public final int typeCode, version;
    private final StandInServer server;
    private final BluetoothDevice device;
    private final List<Network> networks = new ArrayList<>();
    private final Map<Integer, ByteArrayOutputStream> incoming = new LinkedHashMap<>();
    private final ExecutorService radio = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    private final Gson gson = new Gson();
    private long seqNo;

    // Its state.
    private volatile String joinedSsid, givenSsid, givenPassword, bindCode, trustedUser, cloudBindCode;
    private volatile boolean negotiated;
    /** Whether it answers writes at all (a device out of reach acknowledges nothing). */
    private volatile boolean answering = true;
    /** Whether a user asking for trust must confirm on the device first; the request waiting for that press. */
    private volatile boolean confirming;
    private volatile JsonObject awaitingPress;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();

    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    /**
     * A device of [model] (its advertised type code [typeCode], protocol [version]) with [serial], at
     * [address]; the cloud ([server]) knows it by its serial from the start, as it knows every device made.
     */
    public StandInDevice(StandInServer server, String address, String model, int typeCode, int version, String serial) {
        this.version = version;
        this.server = server;
        this.address = address;
        this.model = model;
        this.typeCode = typeCode;
        this.serial = serial;
        this.name = serial.substring(0, 3) + "-" + serial.substring(serial.length() - 4);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::onConnection);
        cloudBindCode = server.devices.online(serial, model, serial);
        clock.scheduleWithFixedDelay(() -> radio.execute(this::report), 1, 1, TimeUnit.SECONDS);
    }

    /** A network it can see, with the password that joins it. */
    public StandInDevice network(String ssid, String password, int rssi) {
        networks.add(new Network(ssid, password, rssi));
        return this;
    }

    /** Makes a trust request wait for a press on the device (it answers code 10 until then). */
    public StandInDevice askingConfirmation() {
        confirming = true;
        return this;
    }

    /** The user presses the device's button: the waiting trust request is granted, under its own command id. */
    public void pressButton() {
        JsonObject cmd = awaitingPress;
        awaitingPress = null;
        confirming = false;
        if (cmd != null) radio.execute(() -> onCommand(cmd.toString()));
    }

    /** Stops (false) or resumes acknowledging writes, as a device moving out of reach. */
    public void answering(boolean on) { answering = on; }

    /** The device as the app's Bluetooth adapter hands it out (a connection to it reaches this peer). */
    public BluetoothDevice bluetoothDevice() { return device; }
    public String joinedNetwork() { return joinedSsid; }
    public String trustedUser() { return trustedUser; }
    public String setting(String key) { synchronized (settings) { return settings.get(key); } }
    /** The command types it received, in order. */
    public List<String> received() { synchronized (received) { return new ArrayList<>(received); } }

    /** One advertisement, delivered to every scan running on the adapter. */
    public void advertise(int rssi) {
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ScanResult result = advertisement(rssi);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) callback.onScanResult(1, result);
    }

    /** Its advertisement: the name, then manufacturer data (id = type code and the serial's first byte). */
    public ScanResult advertisement(int rssi) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] sn = serial.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[23];
        System.arraycopy(sn, 1, payload, 0, Math.min(sn.length - 1, 19));
        payload[19] = (byte) version;
        // status flags; a probe base's bit 1: it takes a link, bit 0: a link is up
        payload[20] = (byte) (model.startsWith("WT") ? 0x02 | (gatt != null ? 0x01 : 0) : 0);
        payload[21] = 0;
        payload[22] = 0;
        int id = (typeCode & 0x7f) | ((sn[0] & 0xff) << 8);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(nameBytes.length + 1);
        raw.write(0x09);
        raw.write(nameBytes, 0, nameBytes.length);
        raw.write(payload.length + 3);
        raw.write(0xff);
        raw.write(id & 0xff);
        raw.write(id >> 8);
        raw.write(payload, 0, payload.length);
        return new ScanResult(device, ScanRecord.parseFromBytes(raw.toByteArray()), rssi, 0L);
    }

    // The GATT side.

    private void onConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        note.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(note);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(note);
        synchronized (this) {
            gatt = newGatt;
            notify = note;
            app = shadow.getGattCallback();
            negotiated = false;
            incoming.clear();
        }
        BluetoothGattCallback appCallback = app;
        // What the app writes is acknowledged, then handled by the device.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { appCallback.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { appCallback.onServicesDiscovered(g, status); }
            @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { appCallback.onMtuChanged(g, mtu, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { appCallback.onDescriptorWrite(g, d, status); }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { appCallback.onCharacteristicChanged(g, c); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (!answering) return;
                byte[] frame = c.getValue();
                appCallback.onCharacteristicWrite(g, c, status);
                radio.execute(() -> onFrame(g, frame));
            }
        });
        // The link comes up a moment later, as a radio's would.
        radio.execute(newGatt::connect);
    }

    /** Joins a message's frames ([type][more][length][payload]) and answers it once whole. */
    void onFrame(BluetoothGatt g, byte[] frame) {
        if (g != gatt || frame == null || frame.length < 3) return;
        int type = frame[0];
        int length = Math.min(frame[2] & 0xff, frame.length - 3);
        ByteArrayOutputStream buffer = incoming.computeIfAbsent(type, t -> new ByteArrayOutputStream());
        buffer.write(frame, 3, length);
        if (frame[1] != 0) return;
        byte[] message = buffer.toByteArray();
        buffer.reset();
        switch (type) {
            case TYPE_NEGOTIATE:
                negotiated = true;
                send(TYPE_NEGOTIATE, new byte[] {0});
                break;
            case TYPE_STATUS:
                send(TYPE_STATUS, new byte[] {1, (byte) (joinedSsid != null ? 0 : 1)});
                break;
            case TYPE_SCAN:
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (Network n : networks) {
                    byte[] ssid = n.ssid.getBytes(StandardCharsets.UTF_8);
                    list.write(n.rssi);
                    list.write(ssid.length);
                    list.write(ssid, 0, ssid.length);
                }
                send(TYPE_SCAN, list.toByteArray());
                break;
            case TYPE_CONFIGURE:
                int ssidLength = message.length > 1 ? message[1] & 0xff : 0;
                String ssid = new String(message, 2, Math.min(ssidLength, message.length - 2), StandardCharsets.UTF_8);
                String password = new String(message, Math.min(2 + ssidLength, message.length),
                        Math.max(0, message.length - 2 - ssidLength), StandardCharsets.UTF_8);
                send(TYPE_CONFIGURE, new byte[] {(byte) (join(ssid, password) ? 0 : 1)});
                break;
            case TYPE_CUSTOM:
                onCustomData(message);
                break;
            default:
                break;
        }
    }

    /** Joins [ssid] with [password] when it sees that network and the password is its own; then reaches the cloud. */
    private boolean join(String ssid, String password) {
        givenSsid = ssid;
        givenPassword = password;
        for (Network n : networks) {
            if (n.ssid.equals(ssid) && n.password.equals(password)) {
                joinedSsid = ssid;
                // On the cloud, the bind code the app gave it binds it to the user who asked for that code.
                if (bindCode != null && bindCode.equals(cloudBindCode)) server.devices.claim(serial, bindCode);
                return true;
            }
        }
        joinedSsid = null;
        return false;
    }

    private void onCustomData(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        if (text.startsWith("bindCode:")) {
            bindCode = text.substring("bindCode:".length());
        } else if (text.equals("peek:wifi_list") || text.equals("disconnect:wifi")) {
            // It leaves its network to look for others, and says so.
            joinedSsid = null;
            send(TYPE_CUSTOM, "disconnect:wifi".getBytes(StandardCharsets.UTF_8));
        } else {
            // A command comes framed; a frame that fails its checks is dropped, unanswered.
            String json = unpack(data);
            if (json != null) onCommand(json);
        }
    }

    // The app's commands (JSON, as BtCmdFactory builds them), answered from the device's state.

    private void onCommand(String json) {
        JsonObject cmd;
        try {
            cmd = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String cmdId = str(cmd, "cmdId"), cmdType = str(cmd, "cmdType");
        if (cmdId == null || cmdType == null) return;
        synchronized (received) { received.add(cmdType); }
        JsonObject data = cmd.has("cmdData") && cmd.get("cmdData").isJsonObject() ? cmd.getAsJsonObject("cmdData") : new JsonObject();
        boolean ok = true;
        String reason = null;
        if (cmdType.equals("BT:apply:trust") && confirming) {
            // It asks for a press on its own screen first (error code 10).
            awaitingPress = cmd;
            ok = false;
            reason = "confirm on the device";
        } else if (cmdType.equals("BT:apply:trust")) {
            trustedUser = str(data, "userId");
            ok = trustedUser != null;
            putSettings(data);
        } else if (!cmdType.equals("BT:WIFI:request") && !cmdType.equals("BT:Config:WIFI") && trustedUser == null) {
            ok = false;
            reason = "not trusted";
        } else if (cmdType.equals("BT:WIFI:request")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Network n : networks) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("SSID", n.ssid);
                m.put("connected", n.ssid.equals(joinedSsid));
                // The password rule of its security: none for an open network, else WPA's 8 to 63 characters.
                m.put("pwLen", n.password.isEmpty() ? 0 : 8);
                m.put("rssi", n.rssi);
                list.add(m);
            }
            message("BT:WIFI:List", list);
        } else if (cmdType.equals("BT:Config:WIFI")) {
            ok = join(String.valueOf(str(data, "SSID")), String.valueOf(str(data, "password")));
            if (!ok) reason = "wifi join failed";
        } else if (cmdType.endsWith(":setting:modify")) {
            putSettings(data);
        } else if (cmdType.equals("BT:user:unbind")) {
            trustedUser = null;
        }
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("cmdId", cmdId);
        receipt.put("cmdName", cmdType);
        receipt.put("result", ok ? "success" : "failure");
        if (!ok) receipt.put("errorReason", reason);
        if (awaitingPress == cmd) receipt.put("cmdError", 10);
        String sleep = setting("screenSleepTime");
        if (sleep != null) receipt.put("screenSleepTime", Integer.parseInt(sleep));
        message("device:cmd:receipt", receipt);
    }

    /** Its status, reported every second to a user it trusts over a link: whether it has a network of its own, its battery, its probes. */
    private void report() {
        if (gatt == null || trustedUser == null) return;
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("hasWifiConfig", joinedSsid != null);
        status.put("batteryValue", 100);
        status.put("globalStatus", "online");
        // no probe sits in it
        status.put("probes", new ArrayList<>());
        message(model + ":status:report", status);
    }

    private void putSettings(JsonObject data) {
        synchronized (settings) {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (e.getValue().isJsonPrimitive()) settings.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    /** Sends one of its own messages in the command framing. */
    private void message(String cmdType, Object cmdData) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cmdId", UUID.randomUUID().toString().replace("-", ""));
        m.put("cmdSeqNo", ++seqNo);
        m.put("cmdType", cmdType);
        m.put("deviceTimeSecond", System.currentTimeMillis() / 1000);
        m.put("userId", trustedUser);
        m.put("appVersion", "1.0.0");
        m.put("controlBoardVersion", "1.0.0");
        m.put("protocol", "BT");
        m.put("cmdData", cmdData);
        send(TYPE_CUSTOM, pack(gson.toJson(m).getBytes(StandardCharsets.UTF_8)));
    }

    /** [AA AA][body length][raw length][zstd body][CRC of lengths and body][CRC of the message], lengths and CRCs low byte first. */
    public static byte[] pack(byte[] message) {
        byte[] body = Zstd.compress(message);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xAA);
        out.write(0xAA);
        out.write(body.length & 0xff);
        out.write(body.length >> 8);
        out.write(message.length & 0xff);
        out.write(message.length >> 8);
        out.write(body, 0, body.length);
        byte[] framed = out.toByteArray();
        int packageCrc = crc16(framed, 2, framed.length);
        out.write(packageCrc & 0xff);
        out.write(packageCrc >> 8);
        int messageCrc = crc16(message, 0, message.length);
        out.write(messageCrc & 0xff);
        out.write(messageCrc >> 8);
        return out.toByteArray();
    }

    /** The JSON of a framed message ([pack]'s form), or null when its head, lengths or either CRC do not hold. */
    public static String unpack(byte[] frame) {
        if (frame.length <= 10 || (frame[0] & 0xff) != 0xAA || (frame[1] & 0xff) != 0xAA) return null;
        int length = (frame[2] & 0xff) | (frame[3] & 0xff) << 8;
        int rawLength = (frame[4] & 0xff) | (frame[5] & 0xff) << 8;
        if (frame.length != length + 10) return null;
        int packageCrc = (frame[length + 6] & 0xff) | (frame[length + 7] & 0xff) << 8;
        int messageCrc = (frame[length + 8] & 0xff) | (frame[length + 9] & 0xff) << 8;
        if (crc16(frame, 2, length + 6) != packageCrc) return null;
        byte[] body = java.util.Arrays.copyOfRange(frame, 6, length + 6);
        byte[] message;
        try {
            message = Zstd.decompress(body, rawLength);
        } catch (RuntimeException e) {
            return null;
        }
        if (message.length != rawLength || crc16(message, 0, message.length) != messageCrc) return null;
        return new String(message, StandardCharsets.UTF_8);
    }

    /** CRC-16, polynomial 0x1021, starting at 0, no reflection (the app's CrcTable). */
    public static int crc16(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            crc &= 0xffff;
        }
        return crc;
    }

    /** Notifies [payload] as frames of at most [FRAME] bytes. */
    private void send(int type, byte[] payload) {
        BluetoothGatt g = gatt;
        BluetoothGattCallback callback = app;
        if (g == null || callback == null) return;
        int chunk = FRAME - 3, offset = 0;
        do {
            int length = Math.min(chunk, payload.length - offset);
            byte[] frame = new byte[length + 3];
            frame[0] = (byte) type;
            frame[1] = (byte) (offset + length < payload.length ? 1 : 0);
            frame[2] = (byte) length;
            System.arraycopy(payload, offset, frame, 3, length);
            synchronized (this) {
                notify.setValue(frame);
                callback.onCharacteristicChanged(g, notify);
            }
            offset += length;
        } while (offset < payload.length);
    }
}
