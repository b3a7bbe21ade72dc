package com.torrania.kws.infrastructure.service;

import android.net.Uri;

import com.torrania.kws.infrastructure.service.listener.ControllerImageInfoListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class FrescoService extends ImageService {

    /**
     * The thumbnail is shown until the image arrives; a null thumbnail or listener is skipped.
     */
    @Override
    public void loadImage(Uri imageUri, Uri thumbnailUri, DraweeView draweeView, ControllerImageInfoListener controllerListener) {
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(imageUri))
                .setLowResImageRequest(ImageRequest.fromUri(thumbnailUri))
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .build());
    }

    @Override
    public void loadImage(Uri imageUri, DraweeView draweeView, ControllerImageInfoListener controllerListener) {
        loadImage(imageUri, null, draweeView, controllerListener);
    }

    @Override
    public void loadImage(Uri imageUri, DraweeView draweeView) {
        loadImage(imageUri, draweeView, null);
    }

    @Override
    public void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }
}
