/*
 * Copies the @State fields of TreatmentsActivity into a Bundle and back through the state
 * library's InjectionHelper, with one string key per field. save writes thirteen values and
 * restore reads the same thirteen keys, so a new field needs a matching put and get under an
 * identical key. The two model arrays and the SelectType enum are stored as Serializable and cast
 * back to their declared types on restore, while ids and the timestamp go in as longs.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * The type bound lets save and restore read and write the protected fields of TreatmentsActivity
 * or any subclass of it.
 */
public class TreatmentsActivity$$StateSaver<T extends TreatmentsActivity> extends Injector.Object<T> {
  /**
   * Nothing in this class adds to the map; it is handed to HELPER when the class loads.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.TreatmentsActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle outState) {
    // Keys equal the field names, which are also the Intent extra keys TreatmentsActivity uses for
    // the ids, names and mode.
    HELPER.putBoolean(outState, "loadingTreatmentCursor", target.loadingTreatmentCursor);
    HELPER.putBoolean(outState, "loadingTreatmentTempCursor", target.loadingTreatmentTempCursor);
    HELPER.putSerializable(outState, "phenologyStateFemaleModels", target.phenologyStateFemaleModels);
    HELPER.putSerializable(outState, "treatmentBaseModels", target.treatmentBaseModels);
    HELPER.putSerializable(outState, "selectType", target.selectType);
    HELPER.putString(outState, "fieldName", target.fieldName);
    HELPER.putString(outState, "zoneName", target.zoneName);
    HELPER.putString(outState, "plotName", target.plotName);
    HELPER.putLong(outState, "zoneId", target.zoneId);
    HELPER.putLong(outState, "fieldId", target.fieldId);
    HELPER.putLong(outState, "treatmentTypeId", target.treatmentTypeId);
    HELPER.putLong(outState, "sinceTimestamp", target.sinceTimestamp);
    HELPER.putLong(outState, "plotId", target.plotId);
  }

  /**
   * Restores every field unconditionally, including the loading flags, which onPostCreate resets.
   */
  @Override
  public void restore(T target, Bundle savedState) {
    target.loadingTreatmentCursor = HELPER.getBoolean(savedState, "loadingTreatmentCursor");
    target.loadingTreatmentTempCursor = HELPER.getBoolean(savedState, "loadingTreatmentTempCursor");
    // The cast assumes the value was written by save under this key as a PhenologyStateModel
    // array.
    target.phenologyStateFemaleModels = (PhenologyStateModel[])HELPER.getSerializable(savedState, "phenologyStateFemaleModels");
    target.treatmentBaseModels = (TreatmentExtendedModel[])HELPER.getSerializable(savedState, "treatmentBaseModels");
    // The enum is stored here as a Serializable, unlike the Intent, which carries it as an
    // ordinal.
    target.selectType = (TreatmentsActivity.SelectType)HELPER.getSerializable(savedState, "selectType");
    target.fieldName = HELPER.getString(savedState, "fieldName");
    target.zoneName = HELPER.getString(savedState, "zoneName");
    target.plotName = HELPER.getString(savedState, "plotName");
    // Ids that were never set come back as 0, the value TreatmentsActivity reads as no plot, field
    // or zone.
    target.zoneId = HELPER.getLong(savedState, "zoneId");
    target.fieldId = HELPER.getLong(savedState, "fieldId");
    target.treatmentTypeId = HELPER.getLong(savedState, "treatmentTypeId");
    target.sinceTimestamp = HELPER.getLong(savedState, "sinceTimestamp");
    target.plotId = HELPER.getLong(savedState, "plotId");
  }
}
