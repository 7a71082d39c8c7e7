/*
 * Wraps an AndroidImageProxy and forwards planes and format to it. Width and height are cached at
 * construction, and an ImageCompressRequest is reported as the image info. close() closes the
 * delegate first, then works on a snapshot of the closeables set taken under lock, so the set is
 * never iterated while the lock is held.
 */
package app.camera.image;

import app.main.ImagePlane;

import java.util.HashSet;
import java.util.Iterator;

import compress.ImageCompressRequest;
import text.StringFormatter;

public final class ClosingImageProxy implements ImageProxy {
    /**
     * Only touched inside synchronized (lock) in this class.
     */
    public final HashSet closeables = new HashSet();
    public final ImageProxy delegate;
    public final Object lock = new Object();
    public final int width;
    public final int height;
    public final ImageInfo imageInfo;

    public ClosingImageProxy(AndroidImageProxy androidImageProxy, ImageCompressRequest compressRequest) {
        this.delegate = androidImageProxy;
        // Width and height are read once here, so getWidth and getHeight return these stored
        // values and never consult the image again.
        this.width = androidImageProxy.image.getWidth();
        this.height = androidImageProxy.image.getHeight();
        this.imageInfo = compressRequest;
    }

    @Override
    public final void close() {
        try {
            this.delegate.close();
            HashSet snapshot;
            synchronized (this.lock) {
                snapshot = new HashSet(this.closeables);
            }
            Iterator iterator = snapshot.iterator();
            if (iterator.hasNext()) {
                StringFormatter.consume(iterator.next());
                throw null;
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves close() with its original type through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public final ImagePlane[] getPlanes() {
        return this.delegate.getPlanes();
    }

    @Override
    public final int getFormat() {
        return this.delegate.getFormat();
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    // AutoCloseable.close() declares Exception; rethrows it unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
