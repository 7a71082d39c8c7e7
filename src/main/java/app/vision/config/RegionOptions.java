/*
 * Message type describing a region by four fractional margins and a mode, plus two zzdb payloads
 * and two string fields. The constructor seeds the defaults, and one DEFAULT_INSTANCE is made and
 * registered with zzed.zzU on class load. RegionOptionsBuilder writes the payloads through the
 * static setters, and zzg answers requests by operation code.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class RegionOptions extends zzed implements zzfp {
    private static final RegionOptions DEFAULT_INSTANCE;
    private float bottomMargin_;
    private int bitField0_;
    private float leftMargin_;
    private float rightMargin_;
    private float topMargin_;

    private zzdb primaryPayload_;
    private String label_ = "";
    private String labelText_;
    private zzdb secondaryPayload_;
    private int mode_;

    public RegionOptions() {
        // Both payloads start as the shared zzdb.zzb value.
        zzdb empty = zzdb.zzb;
        this.primaryPayload_ = empty;
        this.labelText_ = "";
        this.secondaryPayload_ = empty;
        // Default margins are left 0.25, top 0.25, right 0.5 and bottom 0.85, with mode 1, and
        // every new instance, DEFAULT_INSTANCE included, starts with these.
        this.leftMargin_ = 0.25f;
        this.topMargin_ = 0.25f;
        this.rightMargin_ = 0.5f;
        this.bottomMargin_ = 0.85f;
        this.mode_ = 1;
    }

    static {
        RegionOptions regionOptions = new RegionOptions();
        DEFAULT_INSTANCE = regionOptions;
        zzed.zzU(RegionOptions.class, regionOptions);
    }

    public static RegionOptionsBuilder newBuilder() {
        return (RegionOptionsBuilder) DEFAULT_INSTANCE.zzF();
    }

    public static RegionOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPrimaryPayload(RegionOptions regionOptions, zzdb payload) {
        payload.getClass();
        // Payload presence bits are 2 for primary and 8 for secondary, so setting both gives
        // bitField0_ 10; getClass() rejects null with NullPointerException first.
        regionOptions.bitField0_ |= 2;
        regionOptions.primaryPayload_ = payload;
    }

    public static void setSecondaryPayload(RegionOptions regionOptions, zzdb payload) {
        payload.getClass();
        regionOptions.bitField0_ |= 8;
        regionOptions.secondaryPayload_ = payload;
    }

    // Message dispatch by operation code.
    @Override
    public final Object zzg(int i, Object arg1, Object arg2) {
        // Same code shift as the other message types: 5 gives a RegionOptionsBuilder, 4 a fresh
        // RegionOptions with the default margins and 6 the default instance.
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
                return new RegionOptionsBuilder(getDefaultInstance());
            }
            return new RegionOptions();
        }
        Object[] objects = {"", "", "", "", "", "", "", "", "", ""};
        return zzed.zzR(DEFAULT_INSTANCE, "", objects);
    }
}
