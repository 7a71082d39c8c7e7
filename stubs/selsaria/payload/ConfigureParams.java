/*
 * Stand-in for the device-provisioning library, which no registry serves: the Wi-Fi settings sent
 * to the device. Written from the app's callers; see README "Stand-ins".
 */
package payload;

public class ConfigureParams {
    /** 1 puts the device in station mode. */
    public int opMode;
    public byte[] staSsid;
    public String staPassword;
}
