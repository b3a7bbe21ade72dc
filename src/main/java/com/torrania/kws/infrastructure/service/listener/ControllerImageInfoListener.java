package com.torrania.kws.infrastructure.service.listener;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco controller listener for decoded images; override the callbacks needed.
 */
public class ControllerImageInfoListener extends BaseControllerListener<ImageInfo> {
}
