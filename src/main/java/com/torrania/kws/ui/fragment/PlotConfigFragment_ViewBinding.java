/*
 * Connects PlotConfigFragment's fifteen TextView fields to the views with the matching ids under a
 * given root view, and later disconnects them. The constructor does all lookups at once and unbind
 * clears the same fields, so a view field added to the fragment needs a line in both places.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class PlotConfigFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; null once unbind has run.
   */
  private PlotConfigFragment target;

  public PlotConfigFragment_ViewBinding(PlotConfigFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of type TextView under source; the quoted
    // description names the field in the error raised when one is missing.
    target.fieldName = Utils.findRequiredViewAsType(source, R.id.field_name, "field 'fieldName'", TextView.class);
    target.plotHybrid = Utils.findRequiredViewAsType(source, R.id.plot_hybrid, "field 'plotHybrid'", TextView.class);
    target.femaleState = Utils.findRequiredViewAsType(source, R.id.female_state, "field 'femaleState'", TextView.class);
    target.m1State = Utils.findRequiredViewAsType(source, R.id.m1_state, "field 'm1State'", TextView.class);
    target.m2State = Utils.findRequiredViewAsType(source, R.id.m2_state, "field 'm2State'", TextView.class);
    target.m3State = Utils.findRequiredViewAsType(source, R.id.m3_state, "field 'm3State'", TextView.class);
    target.isolationType = Utils.findRequiredViewAsType(source, R.id.isolation, "field 'isolationType'", TextView.class);
    target.pfemaleState = Utils.findRequiredViewAsType(source, R.id.pfemale_state, "field 'pfemaleState'", TextView.class);
    target.pm1State = Utils.findRequiredViewAsType(source, R.id.pm1_state, "field 'pm1State'", TextView.class);
    target.pm2State = Utils.findRequiredViewAsType(source, R.id.pm2_state, "field 'pm2State'", TextView.class);
    target.pm3State = Utils.findRequiredViewAsType(source, R.id.pm3_state, "field 'pm3State'", TextView.class);
    target.cornWinds = Utils.findRequiredViewAsType(source, R.id.corn_wind, "field 'cornWinds'", TextView.class);
    target.fdtFemale = Utils.findRequiredViewAsType(source, R.id.fdt_female, "field 'fdtFemale'", TextView.class);
    target.fdtMale = Utils.findRequiredViewAsType(source, R.id.fdt_male, "field 'fdtMale'", TextView.class);
    target.plantEars = Utils.findRequiredViewAsType(source, R.id.plants_ears, "field 'plantEars'", TextView.class);
  }

  @Override
  public void unbind() {
    PlotConfigFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding on to views after unbind.
    target.fieldName = null;
    target.plotHybrid = null;
    target.femaleState = null;
    target.m1State = null;
    target.m2State = null;
    target.m3State = null;
    target.isolationType = null;
    target.pfemaleState = null;
    target.pm1State = null;
    target.pm2State = null;
    target.pm3State = null;
    target.cornWinds = null;
    target.fdtFemale = null;
    target.fdtMale = null;
    target.plantEars = null;
  }
}
