/*
 * Builder for RegionOptions whose two setters each call zzm() and then write a zzdb payload into
 * the RegionOptions held in zza. The primary payload sets presence bit 2 and the secondary sets
 * bit 8.
 */
package app.vision.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdx;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzed;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfp;

public final class RegionOptionsBuilder extends zzdx implements zzfp {
    public RegionOptionsBuilder(zzed defaultInstance) {
        super(defaultInstance);
    }

    public final void setSecondaryPayload(zzdb payload) {
        zzm();
        RegionOptions.setSecondaryPayload((RegionOptions) this.zza, payload);
    }

    public final void setPrimaryPayload(zzdb payload) {
        zzm();
        RegionOptions.setPrimaryPayload((RegionOptions) this.zza, payload);
    }
}
