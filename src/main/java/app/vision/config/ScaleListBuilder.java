/*
 * Builder for ScaleList whose addScale calls zzm(), takes the ScaleParams from the given
 * ScaleBuilder's zzj() and appends it to the ScaleList held in zza.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class ScaleListBuilder extends zzdx implements zzfp {
    public ScaleListBuilder(zzed defaultInstance) {
        super(defaultInstance);
    }

    public final void addScale(ScaleBuilder scaleBuilder) {
        zzm();
        ScaleList.addScale((ScaleList) this.zza, (ScaleParams) scaleBuilder.zzj());
    }
}
