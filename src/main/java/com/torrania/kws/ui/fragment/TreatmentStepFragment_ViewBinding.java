/*
 * Finds the RecyclerView with id list_treatment_field in a source view, stores it in the fragment,
 * and clears it on unbind.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class TreatmentStepFragment_ViewBinding implements Unbinder {
  private TreatmentStepFragment target;

  public TreatmentStepFragment_ViewBinding(TreatmentStepFragment target, View source) {
    this.target = target;

    target.treatmentFieldList = Utils.findRequiredViewAsType(source, R.id.list_treatment_field, "field 'treatmentFieldList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw IllegalStateException at the check.
    this.target = null;

    target.treatmentFieldList = null;
  }
}
