/*
 * Builder for DetectorConfig. Each setter calls zzm(), then takes the sub-message from the given
 * sub-builder's zzj() and stores it into the DetectorConfig held in zza through that class's
 * static setter.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class DetectorConfigBuilder extends zzdx implements zzfp {
    public DetectorConfigBuilder(zzed defaultInstance) {
        super(defaultInstance);
    }

    public final void setModelSpec(ModelSpecBuilder modelSpecBuilder) {
        zzm();
        DetectorConfig.setModelSpec((DetectorConfig) this.zza, (ModelSpec) modelSpecBuilder.zzj());
    }

    public final void setRegionOptions(RegionOptionsBuilder regionOptionsBuilder) {
        zzm();
        DetectorConfig.setRegionOptions((DetectorConfig) this.zza, (RegionOptions) regionOptionsBuilder.zzj());
    }
}
