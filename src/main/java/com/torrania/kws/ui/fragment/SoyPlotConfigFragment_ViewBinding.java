/*
 * Finds the eight TextViews of the soy plot config layout in a source view and stores them in the
 * fragment's fields, then clears them again on unbind. Utils.findRequiredViewAsType throws when an
 * id is absent or the view is not a TextView, and names the field in its message.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class SoyPlotConfigFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it so that unbinding can happen only once.
   */
  private SoyPlotConfigFragment target;

  public SoyPlotConfigFragment_ViewBinding(SoyPlotConfigFragment target, View source) {
    this.target = target;

    target.evolutionaryStage = Utils.findRequiredViewAsType(source, R.id.evolutionary_stage, "field 'evolutionaryStage'", TextView.class);
    target.sbp = Utils.findRequiredViewAsType(source, R.id.sbp, "field 'sbp'", TextView.class);
    target.altitude = Utils.findRequiredViewAsType(source, R.id.altitude, "field 'altitude'", TextView.class);
    target.dateInit = Utils.findRequiredViewAsType(source, R.id.date_init, "field 'dateInit'", TextView.class);
    target.dateEnd = Utils.findRequiredViewAsType(source, R.id.date_end, "field 'dateEnd'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.areaType = Utils.findRequiredViewAsType(source, R.id.area_type, "field 'areaType'", TextView.class);
    target.kind = Utils.findRequiredViewAsType(source, R.id.kind, "field 'kind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoyPlotConfigFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind hit the check above and
    // throw.
    this.target = null;

    target.evolutionaryStage = null;
    target.sbp = null;
    target.altitude = null;
    target.dateInit = null;
    target.dateEnd = null;
    target.area = null;
    target.areaType = null;
    target.kind = null;
  }
}
