/*
 * Binds TreatmentTypeSelectActivity's treatmentTypeList to the required ListView
 * list_treatment_type, searched in the window's decor view when no source view is given, and nulls
 * the field on unbind.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class TreatmentTypeSelectActivity_ViewBinding implements Unbinder {
  private TreatmentTypeSelectActivity target;

  @UiThread
  public TreatmentTypeSelectActivity_ViewBinding(TreatmentTypeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatmentTypeSelectActivity_ViewBinding(TreatmentTypeSelectActivity target, View source) {
    this.target = target;

    target.treatmentTypeList = Utils.findRequiredViewAsType(source, R.id.list_treatment_type, "field 'treatmentTypeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentTypeSelectActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treatmentTypeList = null;
  }
}
