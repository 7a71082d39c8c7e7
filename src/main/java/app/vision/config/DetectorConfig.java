/*
 * Message type holding a ModelSpec and a RegionOptions, each tracked by a bit in bitField0_. One
 * DEFAULT_INSTANCE is created and registered with zzed.zzU when the class loads. newBuilder starts
 * from it, and DetectorConfigBuilder writes through the static setters. zzg answers requests by
 * operation code with the default instance, a fresh instance or a new builder.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class DetectorConfig extends zzed implements zzfp {
    private static final DetectorConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private ModelSpec modelSpec_;
    private RegionOptions regionOptions_;

    static {
        DetectorConfig detectorConfig = new DetectorConfig();
        DEFAULT_INSTANCE = detectorConfig;
        zzed.zzU(DetectorConfig.class, detectorConfig);
    }

    public static DetectorConfigBuilder newBuilder() {
        return (DetectorConfigBuilder) DEFAULT_INSTANCE.zzF();
    }

    public static DetectorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setModelSpec(DetectorConfig detectorConfig, ModelSpec modelSpec) {
        // getClass() throws NullPointerException for a null argument before the config is changed;
        // bit 1 marks modelSpec as set.
        modelSpec.getClass();
        detectorConfig.modelSpec_ = modelSpec;
        detectorConfig.bitField0_ |= 1;
    }

    public static void setRegionOptions(DetectorConfig detectorConfig, RegionOptions regionOptions) {
        // Bit 2 marks regionOptions as set, so after both setters bitField0_ is 1 | 2 = 3.
        regionOptions.getClass();
        detectorConfig.regionOptions_ = regionOptions;
        detectorConfig.bitField0_ |= 2;
    }

    // Message dispatch by operation code.
    @Override
    public final Object zzg(int i, Object arg1, Object arg2) {
        // Codes are shifted down by one. Code 1 returns byte 1, 3 the zzR result over
        // DEFAULT_INSTANCE, 4 a new DetectorConfig, 5 a builder on the default instance and 6 the
        // default instance itself; any other code returns null.
        int op = i - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    if (op != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new DetectorConfigBuilder(getDefaultInstance());
            }
            return new DetectorConfig();
        }
        Object[] objects = {"", "", ""};
        return zzed.zzR(DEFAULT_INSTANCE, "", objects);
    }
}
