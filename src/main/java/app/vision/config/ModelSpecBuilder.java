/*
 * Builder for ModelSpec that sets the scale list from a ScaleListBuilder's zzj() result and the
 * model path from a zzdb value, calling zzm() before each write to the ModelSpec held in zza.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class ModelSpecBuilder extends zzdx implements zzfp {
    public ModelSpecBuilder(zzed defaultInstance) {
        super(defaultInstance);
    }

    public final void setScales(ScaleListBuilder scaleListBuilder) {
        zzm();
        ModelSpec.setScales((ModelSpec) this.zza, (ScaleList) scaleListBuilder.zzj());
    }

    public final void setModelPath(zzdb path) {
        zzm();
        ModelSpec.setModelPath((ModelSpec) this.zza, path);
    }
}
