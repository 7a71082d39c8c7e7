/*
 * Adapts an android.media.Image to the ImageProxy interface. The constructor wraps each of the
 * image's planes in an ImagePlane once and builds a fixed ImmutableImageInfo. Format, width and
 * height are read from the image on every call, and close() closes the underlying image.
 */
package app.camera.image;

import camerabase.OutlineProvider;

import android.graphics.Matrix;
import android.media.Image;

import app.main.ImagePlane;

public final class AndroidImageProxy implements ImageProxy {
    public final ImagePlane[] planes;
    public final ImmutableImageInfo imageInfo;
    public final Image image;

    public AndroidImageProxy(Image image) {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // A null plane array yields an empty ImagePlane array, so getPlanes() never returns null.
        if (planes != null) {
            this.planes = new ImagePlane[planes.length];
            for (int i = 0; i < planes.length; i++) {
                this.planes[i] = new ImagePlane(planes[i]);
            }
        } else {
            this.planes = new ImagePlane[0];
        }
        OutlineProvider bundle = OutlineProvider.DEFAULT;
        // The timestamp is captured once here, new Matrix() is the identity transform, and
        // rotation comes from ImmutableImageInfo, which fixes it at 0.
        this.imageInfo = new ImmutableImageInfo(bundle, image.getTimestamp(), new Matrix());
    }

    @Override
    public final void close() {
        this.image.close();
    }

    @Override
    public final ImagePlane[] getPlanes() {
        return this.planes;
    }

    @Override
    public final int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }
}
