package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.infrastructure.service.ui.GalleryPhotoService;
import com.torrania.kws.ui.fragment.GalleryFragment;

import java.io.File;

/**
 * The temporary photos of the report being entered: takes or picks a photo, crops it and stores
 * it as a temporary file (file_dirty = 2) until the report is saved.
 */
public class GalleryActivity extends BaseActivity implements GalleryPhotoService.IGalleryPhotoCallback {

    public static final int REQUEST_CODE = 6;

    /**
     * Height to width ratio of the crop; square, as the gallery cells show the photos.
     */
    protected static final float CROP_Y_RATIO = 1.0f;
    /**
     * The cropped photo is scaled down to this size before it is stored and uploaded.
     */
    protected static final Size IMAGE_MAX_SIZE = new Size(1024, 1024);

    protected GalleryPhotoService galleryPhotoService;

    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        galleryPhotoService = new GalleryPhotoService(this, this);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.gallery_container, GalleryFragment.newInstance(null))
                    .commit();
        }
    }

    @OnClick(R.id.take_photo_button)
    protected void onTakePhotoClick() {
        galleryPhotoService.takePhotoAndCrop(CROP_Y_RATIO, IMAGE_MAX_SIZE);
    }

    @OnClick(R.id.pick_photo_button)
    protected void onPickPhotoClick() {
        galleryPhotoService.getPhotoAndCrop(CROP_Y_RATIO, IMAGE_MAX_SIZE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        galleryPhotoService.processResult(requestCode, resultCode, data);
    }

    /**
     * The cropped photo becomes a temporary file row; the fragment's loader then shows it.
     */
    @Override
    public void onPhotoObtained(Bitmap photo, File photoFile) {
        if (photoFile != null) {
            FileModel fileModel = new FileModel(Uri.fromFile(photoFile).toString());
            fileModel.setDirty(2);
            new FileTable().save(fileModel);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
