/*
 * Holds int identifiers for three string resources whose names refer to camera and audio
 * permissions.
 */
package com.dorvitec.module.imageprocessor;

public final class R$string {
    public static final int audio_permission_required = 2131886130;
    public static final int camera_audio_permission_required = 2131886153;
    public static final int camera_permission_required = 2131886154;

    private R$string() {
    }
}
