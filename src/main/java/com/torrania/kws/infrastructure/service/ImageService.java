/*
 * Base for loading images into Fresco DraweeViews. Subclasses implement the android.net.Uri
 * overloads and cache clearing. The java.net.URI overloads convert their arguments and delegate to
 * them, with optional thumbnail and listener arguments defaulting to null. newInstance always
 * returns a FrescoService.
 */
package com.torrania.kws.infrastructure.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.torrania.kws.infrastructure.service.listener.ControllerImageInfoListener;
import com.facebook.drawee.view.DraweeView;

import java.net.URI;

public abstract class ImageService {

    /**
     * drawable is a resource ID, decoded through the context's resources.
     */
    public static Bitmap fromDrawable(Context context, int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable);
    }

    public abstract void loadImage(
            Uri imageUri,
            Uri thumbnailUri,
            DraweeView draweeView,
            ControllerImageInfoListener controllerListener);

    public abstract void loadImage(Uri imageUri, DraweeView draweeView, ControllerImageInfoListener controllerListener);

    public abstract void loadImage(
            Uri imageUri,
            DraweeView draweeView);

    public static ImageService newInstance() {
        return new FrescoService();
    }

    public void loadImage(
            URI imageUri,
            URI thumbnailUri,
            DraweeView draweeView,
            ControllerImageInfoListener controllerListener) {
        // The conversion goes through the string form. A null thumbnail passes through as null
        // instead of being parsed.
        loadImage(Uri.parse(imageUri.toString()),
                thumbnailUri != null ? Uri.parse(thumbnailUri.toString()) : null,
                draweeView,
                controllerListener);
    }

    /**
     * Chain: the two- and three-argument URI overloads fill in null for the thumbnail and
     * listener, ending in the four-argument conversion above.
     */
    public void loadImage(URI imageUri, DraweeView draweeView, ControllerImageInfoListener controllerListener) {
        loadImage(imageUri, null, draweeView, controllerListener);
    }

    public void loadImage(URI imageUri, DraweeView draweeView) {
        loadImage(imageUri, draweeView, null);
    }

    public abstract void clearCaches();

}
