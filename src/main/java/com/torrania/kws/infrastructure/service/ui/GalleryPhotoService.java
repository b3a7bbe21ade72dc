/*
 * Lets an activity or fragment obtain an image from the gallery or the camera, optionally passed
 * through CropService, and hands the decoded bitmap and its file to an IGalleryPhotoCallback. The
 * getPhoto and takePhoto methods record the crop ratio and maximum size, then launch an activity
 * under one of four request codes that encode the source and whether to crop. The caller must
 * forward its activity results to processResult on the same instance, because capturedUri,
 * cropYRatio and imageMaxSize are read back there. Results are either decoded directly or sent
 * through the cropper first, whose result is then decoded on a background task.
 */
package com.torrania.kws.infrastructure.service.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.infrastructure.helper.PathUtil;
import com.torrania.kws.infrastructure.service.FileService;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

public class GalleryPhotoService {

    /**
     * Four codes distinguish gallery from camera and plain from cropped; processResult also
     * handles CropService.REQUEST_CROP_IMAGE, which differs from all four.
     */
    public static final int REQUEST_PHOTO_FROM_GALLERY = 1001;
    public static final int REQUEST_PHOTO_GALLERY_CROP = 1002;
    public static final int REQUEST_IMAGE_CAPTURE = 1003;
    public static final int REQUEST_IMAGE_CAPTURE_AND_CROP = 1004;

    protected IGalleryPhotoCallback mCallback;
    protected Activity callerActivity;
    protected Fragment callerFragment;
    protected Context context;
    /**
     * Set when a camera capture is launched; read when the camera result returns and deleted after
     * a crop result is processed.
     */
    protected Uri capturedUri;
    protected float cropYRatio = 1.0f;
    protected Size imageMaxSize = Size.EMPTY;

    public GalleryPhotoService(Activity activity, IGalleryPhotoCallback callback) {
        this.callerActivity = activity;
        this.context = activity;
        this.mCallback = callback;
    }
    public GalleryPhotoService(Fragment fragment, IGalleryPhotoCallback callback)
    {
        this.callerFragment = fragment;
        // The fragment must already be attached, since its activity is captured here and later
        // used by takePhoto for the URI and package manager.
        this.context = fragment.getActivity();
        this.mCallback = callback;
    }

    public GalleryPhotoService getPhoto() {
        return getPhoto(false, 1.0f, Size.EMPTY);
    }

    public GalleryPhotoService getPhotoAndCrop(float cropYRatio, Size imageMaxSize) {
        return getPhoto(true, cropYRatio, imageMaxSize);
    }

    public GalleryPhotoService getPhoto(boolean cropImage, float cropYRatio, Size imageMaxSize)
    {
        Intent intent;
        // ACTION_OPEN_DOCUMENT exists from API 19, so older devices fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT < 19)
        {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        else
        {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");

        // Kept on the instance because they are only used later, when processResult hands the
        // picked image to CropService.
        this.cropYRatio = cropYRatio;
        this.imageMaxSize = imageMaxSize;
        if(this.callerFragment == null) {
            this.callerActivity.startActivityForResult(intent, !cropImage ?
                    REQUEST_PHOTO_FROM_GALLERY : REQUEST_PHOTO_GALLERY_CROP);
        }
        else {
            this.callerFragment.startActivityForResult(intent, !cropImage ?
                    REQUEST_PHOTO_FROM_GALLERY : REQUEST_PHOTO_GALLERY_CROP);
        }
        return this;
    }

    public GalleryPhotoService takePhotoAndCrop(float cropYRatio, Size imageMaxSize) {
        takePhoto(true, cropYRatio, imageMaxSize);
        return this;
    }

    public GalleryPhotoService takePhoto(float cropYRatio, Size imageMaxSize) {
        takePhoto(false, 1.0f, Size.EMPTY);
        return this;
    }

    public GalleryPhotoService takePhoto(boolean cropImage, float cropYRatio, Size imageMaxSize) {

        this.cropYRatio = cropYRatio;
        this.imageMaxSize = imageMaxSize;

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        FileService fileService = new FileService();
        // The camera is told to write the full image to this URI, which later serves as the crop
        // source or decode fallback.
        capturedUri = fileService.createPhotoUri(this.context);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);

        // If no app can take the photo, nothing is launched and no callback will fire, though
        // capturedUri has already been replaced.
        if (takePhotoIntent.resolveActivity(this.context.getPackageManager()) != null) {

            if(this.callerFragment == null) {
                this.callerActivity.startActivityForResult(takePhotoIntent, !cropImage ?
                        REQUEST_IMAGE_CAPTURE : REQUEST_IMAGE_CAPTURE_AND_CROP);
            }
            else {
                this.callerFragment.startActivityForResult(takePhotoIntent, !cropImage ?
                        REQUEST_IMAGE_CAPTURE : REQUEST_IMAGE_CAPTURE_AND_CROP);
            }
        }
        return this;
    }

    /**
     * Results with other request codes, or with any result code other than RESULT_OK, are ignored,
     * so the callback is not invoked for cancellations.
     */
    public void processResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case REQUEST_PHOTO_FROM_GALLERY:
            // Both uncropped paths share one handler; for the camera it relies on the capturedUri
            // fallback when the returned intent carries nothing.
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    onPhotoFromGallerySuccess(data);
                }
                break;
            // The cropper reads the image the camera wrote to capturedUri, since the camera's
            // result intent is not used here.
            case REQUEST_IMAGE_CAPTURE_AND_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    if(this.callerFragment != null) {
                        CropService cropService = new CropService(this.callerFragment);
                        cropService.requestCrop(capturedUri, cropYRatio,
                                this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                    else {
                        CropService cropService = new CropService(this.callerActivity);
                        cropService.requestCrop(capturedUri, cropYRatio,
                                this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                }
                break;

            // For a gallery pick the cropper's source is the URI the picker returned in the result
            // intent.
            case REQUEST_PHOTO_GALLERY_CROP:
                if (resultCode == Activity.RESULT_OK) {

                    if(this.callerFragment != null) {
                        CropService cropService = new CropService(this.callerFragment);
                        cropService.requestCrop(data.getData(), cropYRatio,
                                this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                    else {
                        CropService cropService = new CropService(this.callerActivity);
                        cropService.requestCrop(data.getData(), cropYRatio,
                                this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                }
                break;

            // Second stage of either crop flow: the cropped file's URI is turned into a path,
            // decoded in the background, and the camera's intermediate file is then removed.
            case CropService.REQUEST_CROP_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    Activity cropperActivity = this.callerActivity == null ? this.callerFragment.getActivity() : this.callerActivity;
                    String filePath = PathUtil.getPath(cropperActivity, resultUri);

                    new PhotoDecodeTask(this.mCallback).execute(filePath);

                    if (capturedUri != null && capturedUri.getPath() != null) {
                        File tmpFile = new File(capturedUri.getPath());
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                    }
                }
                break;
        }
    }
    protected void onPhotoFromGallerySuccess(Intent data)
    {
        // A camera that wrote to capturedUri may return no data, or data with neither uri nor action.
        if (data == null || data.getData() == null && data.getAction() == null) {
            // For example, a camera that returns a null intent after writing to capturedUri
            // becomes an intent whose data is capturedUri; with no captured URI either, nothing is
            // decoded.
            data = capturedUri == null ? null : new Intent().setData(capturedUri);
        }
        if (data != null) {
            String pathToPhoto;
            if (data.getData() != null) {
                Activity activity = this.callerActivity == null ? this.callerFragment.getActivity() : this.callerActivity;
                pathToPhoto = PathUtil.getPath(activity, data.getData());
            } else {
                // Without a data URI the path is taken from the intent action with the file scheme
                // stripped.
                pathToPhoto = data.getAction().replace("file://", "");
            }

            new PhotoDecodeTask(mCallback).execute(pathToPhoto);
        }
    }

    /**
     * Decoding runs off the main thread; the callback then runs on the main thread and may receive
     * a null bitmap and a null file when the path was empty or the bitmap stays null when the file
     * did not exist.
     */
    protected static class PhotoDecodeTask extends AsyncTask<String, Integer, Integer> {
        private Bitmap bitmap;
        private IGalleryPhotoCallback callback;
        private File photo;

        PhotoDecodeTask(IGalleryPhotoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(String... params) {
            String filePath = params[0];
            if (!filePath.isEmpty()) {
                photo = new File(filePath);
                if (photo.exists()) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
            }
            // The returned number carries no information; results travel through the bitmap and
            // photo fields.
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Integer number) {
            // A null callback means the decoded bitmap is simply discarded.
            if (callback != null) {
                callback.onPhotoObtained(bitmap, photo);
            }
        }
    }


    public interface IGalleryPhotoCallback {
        void onPhotoObtained(Bitmap photo, File photoFile);
    }
}
