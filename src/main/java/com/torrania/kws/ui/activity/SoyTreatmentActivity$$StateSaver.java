/*
 * Copies nine fields of SoyTreatmentActivity into a Bundle and back, so that the entered passes,
 * the pass counters and the plot identity survive recreation of the activity. Each value is stored
 * under a key equal to its field name. save and restore must use the same key and the same type
 * for each field. The two models are stored as Serializable values.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SoyTreatmentActivity$$StateSaver<T extends SoyTreatmentActivity> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.SoyTreatmentActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    // The steps model holds every pass entered so far, so saving it keeps values the user typed
    // but has not yet submitted.
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putSerializable(state, "steps", target.steps);
    HELPER.putInt(state, "current", target.current);
    HELPER.putInt(state, "maxPasses", target.maxPasses);
    HELPER.putInt(state, "currentPass", target.currentPass);
    HELPER.putString(state, "plotName", target.plotName);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
    HELPER.putLong(state, "treatmentStepId", target.treatmentStepId);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The casts must match the model types written in save; a different type under the key would
    // fail here.
    target.plotConfigModel = (SoyPlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.steps = (TreatmentStepsModel) HELPER.getSerializable(state, "steps");
    // The restored current is the pass index that onPostCreate reopens after recreation.
    target.current = HELPER.getInt(state, "current");
    target.maxPasses = HELPER.getInt(state, "maxPasses");
    target.currentPass = HELPER.getInt(state, "currentPass");
    target.plotName = HELPER.getString(state, "plotName");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
    target.treatmentStepId = HELPER.getLong(state, "treatmentStepId");
  }
}
