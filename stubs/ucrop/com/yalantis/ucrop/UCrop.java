// Stand-in for uCrop (no registry serves it): the result code and extras of a crop, and reading
// the cropped image's Uri from the result. Only the members the app calls.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public final class UCrop {
    public static final int RESULT_ERROR = 96;

    /** Argument of UCropFragment: the image to crop. */
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    /** Argument of UCropFragment and extra of its result: where the cropped image goes. */
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    /** Extra of a failed result: the Throwable. */
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private UCrop() {}

    /** The cropped image's Uri in a crop result, or null when there is none. */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
