package com.torrania.kws.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;

/**
 * Binds the photo buttons of a GalleryActivity to its click handlers; unbind() removes them.
 */
public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View takePhotoButtonView;

  private View pickPhotoButtonView;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // The buttons have no field on the target; only the View is kept here so its listener can be
    // cleared in unbind().
    view = Utils.findRequiredView(source, R.id.take_photo_button, "method 'onTakePhotoClick'");
    takePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photo_button, "method 'onPickPhotoClick'");
    pickPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPhotoClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    takePhotoButtonView.setOnClickListener(null);
    takePhotoButtonView = null;
    pickPhotoButtonView.setOnClickListener(null);
    pickPhotoButtonView = null;
  }
}
