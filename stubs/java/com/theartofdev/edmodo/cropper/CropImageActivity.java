/*
 * Stand-in for CropImageActivity of the Android Image Cropper library (com.theartofdev.edmodo),
 * which no registry here serves. Written for this project: it shows no cropping UI; in onCreate it
 * cuts the largest centred part of the source picture with the requested aspect ratio, scales it
 * down to the requested size, writes it as JPEG to the output uri and finishes with RESULT_OK.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    protected static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        try {
            crop((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE), output,
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0),
                    intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, output));
        } catch (IOException e) {
            // The library finishes with its error code 204 and the exception in the result; this
            // stub gives RESULT_CANCELED without data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    protected void crop(Uri source, Uri output, int aspectX, int aspectY, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot decode " + source);
        }

        // Decode at a lower sample size when the cut would be scaled down at least twice anyway.
        int[] cut = cutSize(options.outWidth, options.outHeight, aspectX, aspectY);
        float scale = scale(cut[0], cut[1], maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        // The library turns the picture by its EXIF orientation; this stub keeps the pixels as
        // stored.
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }

        cut = cutSize(bitmap.getWidth(), bitmap.getHeight(), aspectX, aspectY);
        scale = scale(cut[0], cut[1], maxWidth, maxHeight);
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cut[0]) / 2,
                (bitmap.getHeight() - cut[1]) / 2, cut[0], cut[1]);
        if (scale < 1f) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cut[0] * scale)),
                    Math.max(1, Math.round(cut[1] * scale)), true);
        }

        OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output);
        try {
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot write " + output);
            }
        } finally {
            out.close();
        }
    }

    protected Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = open(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    protected InputStream open(Uri uri) throws FileNotFoundException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return getContentResolver().openInputStream(uri);
    }

    /** Width and height of the largest part of width x height with the ratio aspectX:aspectY. */
    protected static int[] cutSize(int width, int height, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return new int[]{width, height};
        }
        if ((long) width * aspectY > (long) height * aspectX) {
            return new int[]{Math.max(1, (int) ((long) height * aspectX / aspectY)), height};
        }
        return new int[]{width, Math.max(1, (int) ((long) width * aspectY / aspectX))};
    }

    /** Factor (at most 1) that makes width x height fit inside maxWidth x maxHeight (0 = no limit). */
    protected static float scale(int width, int height, int maxWidth, int maxHeight) {
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        return scale;
    }
}
