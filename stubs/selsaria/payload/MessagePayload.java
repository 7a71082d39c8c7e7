/*
 * Stand-in for the device-provisioning library, which no registry serves: the device's status
 * answer. Written from the app's callers; see README "Stand-ins".
 */
package payload;

public class MessagePayload {
    /** The device's Wi-Fi mode as it reports it. */
    public final int opMode;
    /** 0 when the device's station link is up, anything else when it is not. */
    public final int status;

    public MessagePayload(int opMode, int status) {
        this.opMode = opMode;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "MessagePayload{opMode=" + opMode + ", status=" + status + "}";
    }
}
