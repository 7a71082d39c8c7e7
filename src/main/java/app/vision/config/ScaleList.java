/*
 * Message type holding a repeated list of ScaleParams. A DEFAULT_INSTANCE is created and
 * registered with zzed.zzU on class load, and ScaleListBuilder appends built ScaleParams through
 * addScale. zzg answers requests by operation code and passes ScaleParams.class among its zzR
 * arguments.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class ScaleList extends zzed implements zzfp {
    private static final ScaleList DEFAULT_INSTANCE;
    private zzel scales_ = zzed.zzO();

    static {
        ScaleList scaleList = new ScaleList();
        DEFAULT_INSTANCE = scaleList;
        zzed.zzU(ScaleList.class, scaleList);
    }

    public static ScaleListBuilder newBuilder() {
        return (ScaleListBuilder) DEFAULT_INSTANCE.zzF();
    }

    public static ScaleList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addScale(ScaleList scaleList, ScaleParams scaleParams) {
        // A null ScaleParams throws NullPointerException here, before the list is touched.
        scaleParams.getClass();
        zzel list = scaleList.scales_;
        // When zzc() reports false, the current list is first replaced by zzP(list), and the
        // element is added to whatever zzP returned.
        if (!list.zzc()) {
            scaleList.scales_ = zzed.zzP(list);
        }
        scaleList.scales_.add(scaleParams);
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
                return new ScaleListBuilder(getDefaultInstance());
            }
            return new ScaleList();
        }
        Object[] objects = {"", ScaleParams.class};
        return zzed.zzR(DEFAULT_INSTANCE, "", objects);
    }
}
