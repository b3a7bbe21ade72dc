/*
 * Finds the RecyclerView with id list_treatment_field in a source view and stores it in the
 * fragment, then clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.torrania.kws.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class TreatmentSoyStepViewFragment_ViewBinding implements Unbinder {
  private TreatmentSoyStepViewFragment target;

  public TreatmentSoyStepViewFragment_ViewBinding(TreatmentSoyStepViewFragment target,
      View source) {
    this.target = target;

    target.treatmentFieldList = Utils.findRequiredViewAsType(source, R.id.list_treatment_field, "field 'treatmentFieldList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentSoyStepViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeat unbind throw at the check above.
    this.target = null;

    target.treatmentFieldList = null;
  }
}
