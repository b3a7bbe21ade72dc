/*
 * Copies seven PlotConfigFragment fields into a state Bundle and back: the field, plot and plot
 * configuration models and the isolation type and phenology state arrays as Serializable values,
 * and the treatment type and plot ids as longs. Each value uses its field name as key, so save and
 * restore must stay in step with each other and with the fragment's field names and types.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Auto-generated code by AndroidState.
 * It can be used to restore the state of your object.
 */
public class PlotConfigFragment$$StateSaver<T extends com.torrania.kws.ui.fragment.PlotConfigFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  public PlotConfigFragment$$StateSaver() {
  }

  @Override
  public void save(@NonNull T target, @NonNull Bundle state) {
    HELPER.putSerializable(state, "field", target.field);
    HELPER.putSerializable(state, "isolationTypeModels", target.isolationTypeModels);
    HELPER.putSerializable(state, "phenologyStateModels", target.phenologyStateModels);
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
    HELPER.putLong(state, "plotId", target.plotId);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void restore(@NonNull T target, @NonNull Bundle state) {
    // Each restore casts back to the exact field type; storing a different class under one of
    // these keys would make the cast fail with ClassCastException.
    target.field = (com.torrania.kws.domain.model.FieldModel) HELPER.getSerializable(state, "field");
    target.isolationTypeModels = (com.torrania.kws.domain.model.IsolationTypeModel[]) HELPER.getSerializable(state, "isolationTypeModels");
    target.phenologyStateModels = (com.torrania.kws.domain.model.PhenologyStateModel[]) HELPER.getSerializable(state, "phenologyStateModels");
    target.plotConfigModel = (com.torrania.kws.domain.model.PlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.plot = (com.torrania.kws.domain.model.PlotModel) HELPER.getSerializable(state, "plot");
    target.treatmentTypeId = (long) HELPER.getLong(state, "treatmentTypeId");
    target.plotId = (long) HELPER.getLong(state, "plotId");
  }

  static {
    BUNDLERS = new HashMap<>();
    // HELPER is created once when the class loads, from this saver's class name and the empty
    // BUNDLERS map.
    HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.PlotConfigFragment$$StateSaver", BUNDLERS);
  }
}
