/*
 * Bridges an ImageReader's image-available callback onto an executor. On each notification, unless
 * the shared RefreshMode is marked closed, it queues an IndexedRunnable carrying the session and
 * the callback. The handling therefore runs on the executor instead of inside onImageAvailable.
 */
package app.camera.image;

import android.media.ImageReader;

import java.util.concurrent.Executor;

import camerathread.CameraExecutor;
import processing.RefreshMode;
import tasks.IndexedRunnable;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final androidx.camera.extensions.internal.sessionprocessor.a_2 callback;
    public final Executor executor;
    public final RefreshMode session;

    public ImageAvailableListener(RefreshMode refreshMode, CameraExecutor cameraExecutor, androidx.camera.extensions.internal.sessionprocessor.a_2 callback) {
        this.session = refreshMode;
        this.executor = cameraExecutor;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        RefreshMode refreshMode = this.session;
        Executor executor = this.executor;
        androidx.camera.extensions.internal.sessionprocessor.a_2 callback = this.callback;
        // The closed check and the submit happen under the session's lock, so no task is queued
        // once closed is seen true.
        synchronized (refreshMode.lock) {
            if (!refreshMode.closed) {
                executor.execute(new IndexedRunnable(24, refreshMode, callback));
            }
        }
    }
}
