/*
 * Bean holding one icon string, built by passing 12 to ViewTypeBean; equality depends only on
 * icon.
 */
package app.device;

import com.dorvitec.api.bean.ViewTypeBean;

public final class DeviceIcon extends ViewTypeBean {
    public String icon;

    public DeviceIcon() {
        super(12);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceIcon) {
            final DeviceIcon jcon = (DeviceIcon) obj;
            // Two null icons are equal; a null on only one side is unequal.
            return jcon.icon == null ? icon == null : jcon.icon.equals(icon);
        }
        return false;
    }
}
