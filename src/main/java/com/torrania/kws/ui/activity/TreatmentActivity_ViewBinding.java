/*
 * Connects the treatment screen's layout to its fields and click handlers. The constructor looks
 * up each view by id under the given root, stores it on the activity, and gives each of the four
 * buttons a debouncing click listener that calls the matching handler. The required lookups fail
 * with the quoted description when a view is missing, so the layout must keep all these ids.
 * unbind reverses the work by clearing the activity's view fields and the listeners, and it may
 * run only once.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;
import com.google.android.material.tabs.TabLayout;

public class TreatmentActivity_ViewBinding implements Unbinder {
  private TreatmentActivity target;

  /**
   * Kept so unbind can detach the listeners. The gallery button is held only here, since the
   * activity has no field for it.
   */
  private View prevStopButtonView;
  private View newStopButtonView;
  private View endButtonView;
  private View galleryButtonView;

  public TreatmentActivity_ViewBinding(TreatmentActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TreatmentActivity_ViewBinding(final TreatmentActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);

    View view;
    view = Utils.findRequiredView(source, R.id.prev_stop_button, "field 'prevStopButton' and method 'onPrevStopButtonClick'");
    target.prevStopButton = Utils.castView(view, R.id.prev_stop_button, "field 'prevStopButton'", Button.class);
    prevStopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevStopButtonClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.new_stop_button, "field 'newStopButton' and method 'onNewStopButtonClick'");
    target.newStopButton = Utils.castView(view, R.id.new_stop_button, "field 'newStopButton'", Button.class);
    newStopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewStopButtonClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.end_button, "field 'endButton' and method 'onEndClick'");
    // Stored as a plain View, so no cast is needed.
    target.endButton = view;
    endButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });

    // The count badge is bound but gets no listener; clicks are handled by the gallery button
    // below.
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field 'galleryButtonCount'", TextView.class);

    view = Utils.findRequiredView(source, R.id.gallery_button, "method 'onGalleryClick'");
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
  }

  @Override
  public void unbind() {
    TreatmentActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.prevStopButton = null;
    target.newStopButton = null;
    target.endButton = null;
    target.galleryButtonCount = null;

    prevStopButtonView.setOnClickListener(null);
    prevStopButtonView = null;
    newStopButtonView.setOnClickListener(null);
    newStopButtonView = null;
    endButtonView.setOnClickListener(null);
    endButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
