/*
 * A closeable image exposing its planes, pixel format, dimensions and metadata.
 */
package app.camera.image;

import app.main.ImagePlane;

public interface ImageProxy extends AutoCloseable {
    ImageInfo getImageInfo();

    ImagePlane[] getPlanes();

    int getFormat();

    int getHeight();

    int getWidth();
}
