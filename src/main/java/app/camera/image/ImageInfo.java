/*
 * Image metadata that can write itself into an ExifBuilder through applyTo.
 */
package app.camera.image;

import exif.ExifBuilder;

public interface ImageInfo {
    void applyTo(ExifBuilder builder);
}
