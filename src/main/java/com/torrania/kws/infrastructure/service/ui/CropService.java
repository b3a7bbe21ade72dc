/*
 * Starts the cropper library's crop screen for a given source image, writing the cropped result to
 * a new photo URI obtained from FileService. The service holds either an activity or a fragment,
 * and that caller both supplies the context for the output URI and receives the result;
 * GalleryPhotoService routes results arriving under REQUEST_CROP_IMAGE.
 */
package com.torrania.kws.infrastructure.service.ui;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.torrania.kws.infrastructure.service.FileService;
import com.theartofdev.edmodo.cropper.CropImage;

public class CropService {

    public static final int REQUEST_CROP_IMAGE = 203;

    protected Activity callerActivity;
    protected Fragment callerFragment;

    public CropService(Activity callerActivity) {
        this.callerActivity = callerActivity;
    }

    public CropService(Fragment callerFragment) {
        this.callerFragment = callerFragment;
    }

    public boolean requestCrop(Uri imagePath, float cropYRatio, int imageMaxWidth, int imageMaxHeight) {
        FileService fileService = new FileService();
        // A fragment caller takes precedence: its host activity supplies the context for creating
        // the output URI.
        Uri imageUri = fileService.createPhotoUri(this.callerFragment != null ? this.callerFragment.getActivity() : this.callerActivity);
        if (imageUri != null) {

            // The ratio is expressed as 100 by 100*cropYRatio cast to int, so 0.75 gives 100:75
            // and 0.333 truncates to 100:33.
            CropImage.ActivityBuilder builder = CropImage.activity(imagePath)
                    .setAspectRatio(100, (int) (100 * cropYRatio))
                    .setRequestedSize(imageMaxWidth, imageMaxHeight)
                    .setOutputUri(imageUri);

            if (this.callerFragment != null) {
                builder.start(this.callerFragment.getContext(), this.callerFragment);
            } else {
                builder.start(this.callerActivity);
            }
            return true;
        }
        // No output URI could be created, so no crop screen was started and no result will arrive.
        return false;
    }
}
