/*
 * Holds three ConfigOption constants, each keyed by a camerax appConfig provider id string and
 * typed with MmkvOptions.class. The class declares no instance members and exposes only these
 * static keys as a ConfigSource.
 */
package app.camera.image;

import camerabase.ConfigOption;
import cameraconfig.ConfigSource;
import settings.MmkvOptions;

public final class AppConfigKeys implements ConfigSource {
    public static final ConfigOption cameraFactoryProviderOption = new ConfigOption(null, "camerax.core.appConfig.cameraFactoryProvider", MmkvOptions.class);
    public static final ConfigOption deviceSurfaceManagerProviderOption = new ConfigOption(null, "camerax.core.appConfig.deviceSurfaceManagerProvider", MmkvOptions.class);
    public static final ConfigOption useCaseConfigFactoryProviderOption = new ConfigOption(null, "camerax.core.appConfig.useCaseConfigFactoryProvider", MmkvOptions.class);

    static {
        if (int.class == null) {
            throw new NullPointerException("Null valueClass");
        }
    }
}
