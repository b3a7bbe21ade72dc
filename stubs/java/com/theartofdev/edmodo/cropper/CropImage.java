/*
 * Stand-in for CropImage of the Android Image Cropper library (com.theartofdev.edmodo), which no
 * registry here serves. Written for this project from its callers (CropService,
 * GalleryPhotoService); it has only what they use. The cropping itself is done by CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
    static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
    static final String EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH";
    static final String EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT";
    static final String EXTRA_OUTPUT = "CROP_IMAGE_EXTRA_OUTPUT";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result of CropImageActivity, read from the intent given to onActivityResult. */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT)) : null;
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;
        private int requestedWidth;
        private int requestedHeight;
        private Uri outputUri;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Width to height ratio of the cut; without it the whole picture is kept. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            // The library throws IllegalArgumentException for a side of zero or less; this stub
            // keeps the whole picture then.
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /** Largest size of the result; a larger cut is scaled down to fit inside it (0 = no limit). */
        public ActivityBuilder setRequestedSize(int requestedWidth, int requestedHeight) {
            this.requestedWidth = requestedWidth;
            this.requestedHeight = requestedHeight;
            return this;
        }

        /** Where the cropped JPEG is written (file:// or a content uri). */
        public ActivityBuilder setOutputUri(Uri outputUri) {
            // Unlike the library, which then uses a temporary cache file, this stub throws on a
            // null output.
            this.outputUri = outputUri;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            intent.putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth);
            intent.putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight);
            intent.putExtra(EXTRA_OUTPUT, outputUri);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        /** The result goes to the fragment's onActivityResult. */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The uri of the cropped picture (the output uri given to the builder). */
        public Uri getUri() {
            return uri;
        }
    }
}
