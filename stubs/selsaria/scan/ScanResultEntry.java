/*
 * Stand-in for the device-provisioning library, which no registry serves: one Wi-Fi network the
 * device found. Written from the app's callers; see README "Stand-ins".
 */
package scan;

public class ScanResultEntry {
    public final String ssid;
    public final int rssi;

    public ScanResultEntry(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "ssid=" + ssid + ", rssi=" + rssi;
    }
}
