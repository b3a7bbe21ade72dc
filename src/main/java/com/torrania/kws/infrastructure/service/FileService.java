package com.torrania.kws.infrastructure.service;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileService {

    /**
     * A new empty JPEG file in the app's "photos" folder (external files dir, or the internal one
     * when no external storage is mounted), as a file uri; null when it cannot be created.
     */
    public Uri createPhotoUri(Context context) {
        File dir = context.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photos");
        }
        dir.mkdirs();

        try {
            return Uri.fromFile(File.createTempFile("photo_", ".jpg", dir));
        } catch (IOException e) {
            return null;
        }
    }
}
