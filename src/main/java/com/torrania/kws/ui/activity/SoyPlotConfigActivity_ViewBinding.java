/*
 * Connects the views of the soy plot setup screen to fields of SoyPlotConfigActivity and sends
 * clicks on the two date views, the next button and the gallery button to its handler methods. The
 * constructor looks each view up by id under the source view and fails with an exception if one is
 * missing or has the wrong type. It keeps the four clickable views so that unbind can detach their
 * listeners. unbind nulls every bound field and listener, and it may run only once.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;
import com.google.android.material.textfield.TextInputEditText;

public class SoyPlotConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private SoyPlotConfigActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity does not receive this view as
   * a field.
   */
  private View dateInitView;

  private View dateEndView;

  private View nextButtonView;

  private View galleryButtonView;

  public SoyPlotConfigActivity_ViewBinding(SoyPlotConfigActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SoyPlotConfigActivity_ViewBinding(final SoyPlotConfigActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field \'galleryButtonCount\'", TextView.class);
    // A single lookup serves both the dateInit field and the click handler; the description text
    // names both and appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.date_init, "field \'dateInit\' and method \'onStartDateClick\'");
    target.dateInit = Utils.castView(view, R.id.date_init, "field \'dateInit\'", TextView.class);
    dateInitView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_end, "field \'dateEnd\' and method \'onEndDateClick\'");
    target.dateEnd = Utils.castView(view, R.id.date_end, "field \'dateEnd\'", TextView.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClick(p0);
      }
    });
    target.sbp = Utils.findRequiredViewAsType(source, R.id.sbp, "field \'sbp\'", TextInputEditText.class);
    target.altitude = Utils.findRequiredViewAsType(source, R.id.altitude, "field \'altitude\'", TextInputEditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field \'area\'", TextInputEditText.class);
    target.areaType = Utils.findRequiredViewAsType(source, R.id.area_type, "field \'areaType\'", Spinner.class);
    target.kind = Utils.findRequiredViewAsType(source, R.id.kind, "field \'kind\'", TextInputEditText.class);
    target.evolutionaryStage = Utils.findRequiredViewAsType(source, R.id.evolutionary_stage, "field \'evolutionaryStage\'", Spinner.class);
    // The next button is bound only for its click and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.next_button, "method \'onNextClick\'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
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
    SoyPlotConfigActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.galleryButtonCount = null;
    target.dateInit = null;
    target.dateEnd = null;
    target.sbp = null;
    target.altitude = null;
    target.area = null;
    target.areaType = null;
    target.kind = null;
    target.evolutionaryStage = null;

    // Removing the listeners lets the views stop referencing the activity through the anonymous
    // click handlers.
    dateInitView.setOnClickListener(null);
    dateInitView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
