/*
 * Value object holding an image's tag bundle, capture timestamp and sensor-to-buffer matrix, with
 * rotation fixed at 0. applyTo writes only that rotation into an ExifBuilder. equals, hashCode and
 * toString cover all four fields.
 */
package app.camera.image;

import camerabase.OutlineProvider;
import exif.ExifBuilder;

import android.graphics.Matrix;

public final class ImmutableImageInfo implements ImageInfo {
    public final int rotationDegrees = 0;
    public final Matrix sensorToBufferTransformMatrix;
    public final OutlineProvider tagBundle;
    public final long timestamp;

    public ImmutableImageInfo(OutlineProvider bundle, long timestamp, Matrix matrix) {
        // A null bundle is rejected with NullPointerException before any field is set; timestamp
        // and matrix are stored as given.
        if (bundle != null) {
            this.tagBundle = bundle;
            this.timestamp = timestamp;
            this.sensorToBufferTransformMatrix = matrix;
            return;
        }
        throw new NullPointerException("Null tagBundle");
    }

    @Override
    public final void applyTo(ExifBuilder builder) {
        builder.setRotationDegrees(this.rotationDegrees);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImmutableImageInfo) {
            ImmutableImageInfo immutableImageInfo = (ImmutableImageInfo) obj;
            return this.tagBundle.equals(immutableImageInfo.tagBundle) && this.timestamp == immutableImageInfo.timestamp && this.rotationDegrees == immutableImageInfo.rotationDegrees && this.sensorToBufferTransformMatrix.equals(immutableImageInfo.sensorToBufferTransformMatrix);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.tagBundle.hashCode();
        long j = this.timestamp;
        // Folds the fields together with the multiplier 1000003. The long timestamp is reduced to
        // an int by XOR-ing its halves, so 0x100000002 gives 1 ^ 2 = 3.
        return ((((((hashCode ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferTransformMatrix.hashCode();
    }

    @Override
    public final String toString() {
        return "ImmutableImageInfo{tagBundle=" + this.tagBundle + ", timestamp=" + this.timestamp + ", rotationDegrees=" + this.rotationDegrees + ", sensorToBufferTransformMatrix=" + this.sensorToBufferTransformMatrix + "}";
    }
}
