/*
 * Connects PlotConfigActivity's fifteen view fields and its two button handlers to the views under
 * a root view, and undoes all of it in unbind(). The constructor looks up every id with a required
 * lookup, so a layout missing any of them fails when binding and not later in onCreate. The next
 * and gallery button views are kept in fields only so that unbind() can remove their listeners.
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

/**
 * Binds the views of a PlotConfigActivity to its fields and click handlers; unbind() releases
 * them.
 */
public class PlotConfigActivity_ViewBinding implements Unbinder {
  private PlotConfigActivity target;

  private View nextButtonView;

  private View galleryButtonView;

  public PlotConfigActivity_ViewBinding(PlotConfigActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PlotConfigActivity_ViewBinding(final PlotConfigActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.femaleState = Utils.findRequiredViewAsType(source, R.id.female_state, "field 'femaleState'", Spinner.class);
    target.m1State = Utils.findRequiredViewAsType(source, R.id.m1_state, "field 'm1State'", Spinner.class);
    target.m2State = Utils.findRequiredViewAsType(source, R.id.m2_state, "field 'm2State'", Spinner.class);
    target.m3State = Utils.findRequiredViewAsType(source, R.id.m3_state, "field 'm3State'", Spinner.class);
    target.isolationType = Utils.findRequiredViewAsType(source, R.id.isolation, "field 'isolationType'", Spinner.class);
    target.populationFemale = Utils.findRequiredViewAsType(source, R.id.pfemale_state, "field 'populationFemale'", TextInputEditText.class);
    target.populationMale1 = Utils.findRequiredViewAsType(source, R.id.pm1_state, "field 'populationMale1'", TextInputEditText.class);
    target.populationMale2 = Utils.findRequiredViewAsType(source, R.id.pm2_state, "field 'populationMale2'", TextInputEditText.class);
    target.populationMale3 = Utils.findRequiredViewAsType(source, R.id.pm3_state, "field 'populationMale3'", TextInputEditText.class);
    target.cornWind = Utils.findRequiredViewAsType(source, R.id.corn_wind, "field 'cornWind'", Spinner.class);
    target.fdtFemale = Utils.findRequiredViewAsType(source, R.id.fdt_female, "field 'fdtFemale'", TextInputEditText.class);
    target.fdtMale = Utils.findRequiredViewAsType(source, R.id.fdt_male, "field 'fdtMale'", TextInputEditText.class);
    target.plantEars = Utils.findRequiredViewAsType(source, R.id.plants_ears, "field 'plantEars'", TextInputEditText.class);
    // Required here even though updatePhotoCount null-checks the field.
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field 'galleryButtonCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextClick'");
    nextButtonView = view;
    // The debouncing listener ignores repeat clicks until the main thread has moved past the first
    // one. A quick double tap therefore runs onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_button, "method 'onGalleryClick'");
    galleryButtonView = view;
    // Debounced the same way, so a double tap opens GalleryActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlotConfigActivity target = this.target;
    // Calling unbind() a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same set as the constructor filled them.
    target.titleView = null;
    target.femaleState = null;
    target.m1State = null;
    target.m2State = null;
    target.m3State = null;
    target.isolationType = null;
    target.populationFemale = null;
    target.populationMale1 = null;
    target.populationMale2 = null;
    target.populationMale3 = null;
    target.cornWind = null;
    target.fdtFemale = null;
    target.fdtMale = null;
    target.plantEars = null;
    target.galleryButtonCount = null;

    // Clearing the listeners stops the buttons from holding the anonymous listeners, which
    // reference the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
