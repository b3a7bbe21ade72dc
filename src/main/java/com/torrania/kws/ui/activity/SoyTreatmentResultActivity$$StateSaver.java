/*
 * Copies the activity's @State fields into a Bundle and back through the Evernote State library's
 * InjectionHelper, one entry per field under a key equal to the field name. save and restore must
 * use identical keys and matching put/get kinds, so renaming a field or changing its type means
 * editing both methods together.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SoyTreatmentResultActivity$$StateSaver<T extends SoyTreatmentResultActivity> extends Injector.Object<T> {
  /**
   * Map of custom Bundler instances by key; nothing is added to it here, so every field goes
   * through the helper's built-in put and get calls.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();


  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.SoyTreatmentResultActivity$$StateSaver",BUNDLERS);


  @Override
  public void save(T target, Bundle state) {
    // The evaluation types go in as a Parcelable array, while the field-evaluation array below
    // goes in as a Serializable; restore reads each back with the matching getter.
    HELPER.putParcelableArray(state, "evaluationTypes", target.evaluationTypes);
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putSerializable(state, "treatmentModel", target.treatmentModel);
    HELPER.putSerializable(state, "stages", target.stages);
    HELPER.putSerializable(state, "treatmentTypeFieldEvaluationModels", target.treatmentTypeFieldEvaluationModels);
    // The five ids are primitive longs, written with putLong and read back with getLong into the
    // same fields.
    HELPER.putLong(state, "treatmentId", target.treatmentId);
    HELPER.putLong(state, "treatmentGetRequestId", target.treatmentGetRequestId);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
    HELPER.putLong(state, "treatmentStepId", target.treatmentStepId);
  }

  @Override
  public void restore(T target, Bundle state) {
    // Each value is cast back to the declared type of its field, and each key string here mirrors
    // the one used in save.
    target.evaluationTypes = (EvaluationTypeModel[]) HELPER.getParcelableArray(state, "evaluationTypes");
    target.plot = (PlotModel) HELPER.getSerializable(state, "plot");
    target.plotConfigModel = (SoyPlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.treatmentModel = (TreatmentBaseModel) HELPER.getSerializable(state, "treatmentModel");
    target.stages = (TreatmentHistoryModel) HELPER.getSerializable(state, "stages");
    target.treatmentTypeFieldEvaluationModels = (TreatmentTypeFieldEvaluationModel[]) HELPER.getSerializable(state, "treatmentTypeFieldEvaluationModels");
    target.treatmentId = HELPER.getLong(state, "treatmentId");
    target.treatmentGetRequestId = HELPER.getLong(state, "treatmentGetRequestId");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
    target.treatmentStepId = HELPER.getLong(state, "treatmentStepId");
  }
}
