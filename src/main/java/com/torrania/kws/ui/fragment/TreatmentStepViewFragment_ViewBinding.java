/*
 * Binds the fragment's treatment field list by finding the required view in the source view and
 * writing it into the target's field. unbind clears that field and drops the binding's own
 * reference to the target.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class TreatmentStepViewFragment_ViewBinding implements Unbinder {
  private TreatmentStepViewFragment target;

  public TreatmentStepViewFragment_ViewBinding(TreatmentStepViewFragment target, View source) {
    this.target = target;

    target.treatmentFieldList = Utils.findRequiredViewAsType(source, R.id.list_treatment_field, "field 'treatmentFieldList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TreatmentStepViewFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treatmentFieldList = null;
  }
}
