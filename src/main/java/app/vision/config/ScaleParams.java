/*
 * Message type for one scale: int minimum and maximum bounds tracked by presence bits, plus float
 * lists of weights and offsets. A DEFAULT_INSTANCE is made and registered with zzed.zzU on class
 * load, and ScaleBuilder writes through the static helpers. zzg answers by operation code with the
 * default instance, a fresh instance or a new ScaleBuilder.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class ScaleParams extends zzed implements zzfp {
    private static final ScaleParams DEFAULT_INSTANCE;
    private int bitField0_;
    private int maxValue_;
    private int minValue_;
    private zzei weights_ = zzed.zzL();
    private zzei offsets_ = zzed.zzL();
    private int reservedScale1_;
    private int reservedScale2_;

    static {
        ScaleParams scaleParams = new ScaleParams();
        DEFAULT_INSTANCE = scaleParams;
        zzed.zzU(ScaleParams.class, scaleParams);
    }

    public static ScaleBuilder newBuilder() {
        return (ScaleBuilder) DEFAULT_INSTANCE.zzF();
    }

    public static ScaleParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setMaxValue(ScaleParams scaleParams, int i) {
        // Bit 2 marks maxValue as set and bit 1 minValue, so setting both bounds gives bitField0_
        // 3; the weight and offset lists carry no presence bit.
        scaleParams.bitField0_ |= 2;
        scaleParams.maxValue_ = i;
    }

    public static void addWeight(ScaleParams scaleParams, float f) {
        zzei list = scaleParams.weights_;
        // If zzc() reports false, the weights list is first replaced by zzM(list), and the float
        // then goes to zzg on the replacement; addOffset follows the same steps for offsets.
        if (!list.zzc()) {
            scaleParams.weights_ = zzed.zzM(list);
        }
        scaleParams.weights_.zzg(f);
    }

    public static void addOffset(ScaleParams scaleParams, float f) {
        zzei list = scaleParams.offsets_;
        if (!list.zzc()) {
            scaleParams.offsets_ = zzed.zzM(list);
        }
        scaleParams.offsets_.zzg(f);
    }

    public static void setMinValue(ScaleParams scaleParams, int i) {
        scaleParams.bitField0_ |= 1;
        scaleParams.minValue_ = i;
    }

    // Message dispatch by operation code.
    @Override
    public final Object zzg(int i, Object arg1, Object arg2) {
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
                return new ScaleBuilder(getDefaultInstance());
            }
            return new ScaleParams();
        }
        Object[] objects = {"", "", "", "", "", "", ""};
        return zzed.zzR(DEFAULT_INSTANCE, "", objects);
    }
}
