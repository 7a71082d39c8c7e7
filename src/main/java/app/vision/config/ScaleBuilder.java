/*
 * Builder for ScaleParams. addWeight and addOffset append one float to their list, while
 * setMinValue and setMaxValue store an int bound. Each method calls zzm() before writing through
 * the static ScaleParams helpers to the instance held in zza.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class ScaleBuilder extends zzdx implements zzfp {
    public ScaleBuilder(zzed defaultInstance) {
        super(defaultInstance);
    }

    public final void addWeight(float f) {
        zzm();
        ScaleParams.addWeight((ScaleParams) this.zza, f);
    }

    public final void addOffset(float f) {
        zzm();
        ScaleParams.addOffset((ScaleParams) this.zza, f);
    }

    public final void setMinValue(int i) {
        zzm();
        ScaleParams.setMinValue((ScaleParams) this.zza, i);
    }

    public final void setMaxValue(int i) {
        zzm();
        ScaleParams.setMaxValue((ScaleParams) this.zza, i);
    }
}
