/*
 * Connects the views of the treatment entry screen to fields of SoyTreatmentActivity and sends
 * clicks on the previous, new-stop, end and gallery buttons to its handlers. The constructor looks
 * each view up by id under the source view and fails with an exception if one is missing or has
 * the wrong type. It keeps the four clickable views so that unbind can detach their listeners.
 * unbind nulls every bound field and listener, and it may run only once.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class SoyTreatmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private SoyTreatmentActivity target;

  private View prevStopButtonView;

  private View newStopButtonView;

  private View endButtonView;

  private View galleryButtonView;

  public SoyTreatmentActivity_ViewBinding(SoyTreatmentActivity target) {
    // Searches from the window's decor view, so onCreate must have set the content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SoyTreatmentActivity_ViewBinding(final SoyTreatmentActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // A single lookup serves both the prevStopButton field and its click handler; the description
    // text is used in the missing-view error.
    view = Utils.findRequiredView(source, R.id.prev_stop_button, "field \'prevStopButton\' and method \'onPrevStopButtonClick\'");
    target.prevStopButton = Utils.castView(view, R.id.prev_stop_button, "field \'prevStopButton\'", Button.class);
    prevStopButtonView = view;
    // The debouncing listener drops a rapid repeat click, so one tap does not step back two
    // passes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevStopButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_stop_button, "field \'newStopButton\' and method \'onNewStopButtonClick\'");
    target.newStopButton = Utils.castView(view, R.id.new_stop_button, "field \'newStopButton\'", Button.class);
    newStopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewStopButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_button, "field \'endButton\' and method \'onEndClick\'");
    // The end button is stored as a plain View with no cast, because the activity declares that
    // field as View.
    target.endButton = view;
    endButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field \'galleryButtonCount\'", TextView.class);
    target.treatmentFieldList = Utils.findRequiredViewAsType(source, R.id.list_treatment_field, "field \'treatmentFieldList\'", RecyclerView.class);
    // The gallery button is bound only for its click; its count badge is the separate
    // galleryButtonCount field.
    view = Utils.findRequiredView(source, R.id.gallery_button, "method \'onGalleryClick\'");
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
    SoyTreatmentActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.prevStopButton = null;
    target.newStopButton = null;
    target.endButton = null;
    target.galleryButtonCount = null;
    target.treatmentFieldList = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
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
