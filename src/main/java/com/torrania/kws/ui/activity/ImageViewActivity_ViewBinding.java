/*
 * Finds the big_image view in the activity's layout and puts it in the activity's bigImageView
 * field. unbind() clears that field again.
 */
package com.torrania.kws.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.torrania.kws.R;

/**
 * Binds the image view of ImageViewActivity.
 */
public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    // The window's decor view is the root searched for big_image.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    // Throws if the layout has no big_image view of type BigImageView.
    target.bigImageView = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'bigImageView'", BigImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewActivity target = this.target;
    // Calling unbind() a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigImageView = null;
  }
}
