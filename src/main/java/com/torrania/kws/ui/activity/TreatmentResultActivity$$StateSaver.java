/*
 * Copies the @State fields of TreatmentResultActivity into a Bundle in save and writes them back
 * from it in restore, each under a key equal to its field name. Both methods must use the same key
 * and the same put/get pair for every field, or a restored activity gets null or zero values.
 * Objects go through putSerializable or putParcelableArray, the ids through putLong and the UUID
 * through putString. HELPER holds the BUNDLERS map, which nothing here fills.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TreatmentResultActivity$$StateSaver<T extends com.torrania.kws.ui.activity.TreatmentResultActivity> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.TreatmentResultActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // The evaluationTypes array is the only field stored as a Parcelable array; restore reads
        // it back with getParcelableArray and casts it to EvaluationTypeModel[].
        HELPER.putParcelableArray(state, "evaluationTypes", target.evaluationTypes);
        HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
        HELPER.putSerializable(state, "plot", target.plot);
        HELPER.putSerializable(state, "treatmentModel", target.treatmentModel);
        HELPER.putSerializable(state, "stages", target.stages);
        HELPER.putSerializable(state, "treatmentTypeFieldEvaluationModels", target.treatmentTypeFieldEvaluationModels);
        HELPER.putString(state, "continueTreatmentUUID", target.continueTreatmentUUID);
        // Long fields restore as plain values, so an id that was never set comes back as 0, which
        // TreatmentResultActivity treats as "no id".
        HELPER.putLong(state, "plotId", target.plotId);
        HELPER.putLong(state, "treatmentId", target.treatmentId);
        HELPER.putLong(state, "treatmentGetRequestId", target.treatmentGetRequestId);
        HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.evaluationTypes = (com.torrania.kws.domain.model.EvaluationTypeModel[]) HELPER.getParcelableArray(state, "evaluationTypes");
        target.plotConfigModel = (com.torrania.kws.domain.model.PlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
        target.plot = (com.torrania.kws.domain.model.PlotModel) HELPER.getSerializable(state, "plot");
        target.treatmentModel = (com.torrania.kws.domain.model.TreatmentBaseModel) HELPER.getSerializable(state, "treatmentModel");
        target.stages = (com.torrania.kws.domain.model.TreatmentHistoryModel) HELPER.getSerializable(state, "stages");
        // The array is stored as a single Serializable object, so it is read back through
        // getSerializable and cast to the array type, not read as a Parcelable array.
        target.treatmentTypeFieldEvaluationModels = (com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel[]) HELPER.getSerializable(state, "treatmentTypeFieldEvaluationModels");
        target.continueTreatmentUUID = HELPER.getString(state, "continueTreatmentUUID");
        target.plotId = HELPER.getLong(state, "plotId");
        target.treatmentId = HELPER.getLong(state, "treatmentId");
        target.treatmentGetRequestId = HELPER.getLong(state, "treatmentGetRequestId");
        target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
    }
}
