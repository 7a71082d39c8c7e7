/*
 * Device record with display fields and an optional BLE detail, its constructor flag passed
 * straight to ViewTypeBean. Equality checks flagged, model and name, then defers to BleUtils on
 * the detail; toString prints model, name, mac, sn and icon.
 */
package app.device;

import app.ble.BleDeviceInfo;
import app.ble.BleUtils;
import com.dorvitec.api.bean.ViewTypeBean;

import java.util.Objects;

public final class DeviceInfo extends ViewTypeBean {

    public boolean flagged;
    public boolean enabled;
    public String name;
    public String token;
    public String model;
    public String icon;
    public String remark;
    public String groupName;
    public String location;
    public BleDeviceInfo detail;

    public DeviceInfo(int flag) {
        super(flag);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceInfo) {
            final DeviceInfo info = (DeviceInfo) obj;
            // The fields enabled, token, icon, remark, groupName and location play no part in
            // equality.
            if (info.flagged == flagged
                    && Objects.equals(model, info.model)
                    && Objects.equals(name, info.name)) {
                final BleDeviceInfo d1 = info.detail;
                final BleDeviceInfo d2 = detail;
                // Both details absent counts as equal and one absent as unequal; otherwise
                // BleUtils decides, with false as its third argument.
                if (d2 == null && d1 == null) {
                    return true;
                }
                return d2 != null && d1 != null && BleUtils.INSTANCE.isSameDevice(d2, d1, false);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        final BleDeviceInfo detail = this.detail;
        // Without a detail, mac and sn print as the text null, as StringBuilder appends null that
        // way.
        final String mac = detail == null ? null : detail.getMac();
        final String sn = detail != null ? detail.getSn() : null;
        final StringBuilder buf = new StringBuilder("model ");
        buf.append(model);
        buf.append(" name ");
        buf.append(name);
        buf.append(" mac ");
        buf.append(mac);
        buf.append(" sn ");
        return buf.append(sn).append(" icon:").append(icon).toString();
    }
}
