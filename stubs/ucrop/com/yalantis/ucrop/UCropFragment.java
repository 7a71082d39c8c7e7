// Stand-in for uCrop (no registry serves it): shows the image of the EXTRA_INPUT_URI argument and,
// on cropAndSaveImage, writes its centred square as a JPEG to the EXTRA_OUTPUT_URI argument, then
// reports to the UCropFragmentCallback host (parent fragment or activity). Only the members the
// app calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the input image; cropAndSaveImage writes its centred square as a JPEG to the output Uri on
 * the calling thread, then reports to the host. Unlike uCrop, which crops the area the user picks
 * in a background task, this stub offers no crop gestures or options.
 */
public class UCropFragment extends Fragment {

    /** The outcome of a crop: Activity.RESULT_OK with the output Uri, or UCrop.RESULT_ERROR. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageURI(requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
        return image;
    }

    public void cropAndSaveImage() {
        UCropFragmentCallback callback = callback();
        callback.loadingProgress(true);
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        try {
            Bitmap source;
            try (InputStream in = requireContext().getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) throw new IOException("Can't decode " + input);
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            try (OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
                if (out == null || !square.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Can't write " + output);
            }
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    private UCropFragmentCallback callback() {
        Fragment parent = getParentFragment();
        return parent instanceof UCropFragmentCallback ? (UCropFragmentCallback) parent : (UCropFragmentCallback) requireActivity();
    }
}
