/*
 * Stores the photo grid RecyclerView of a GalleryFragment, found in the fragment's inflated view.
 * unbind clears it again and throws on a second call.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

/**
 * Binds the photo grid of GalleryFragment in the inflated layout.
 */
public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  /**
   * Takes the inflated root explicitly. Fragments have no window of their own to search, unlike
   * the activity bindings.
   */
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    target.gallery = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'gallery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery = null;
  }
}
