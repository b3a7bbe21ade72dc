/*
 * Copies the six @State fields of the soy step view fragment into a Bundle and back, keyed by
 * field name. The plot and treatment history are stored as Serializable values and the field model
 * array as one Serializable array. The treatment type id, step and plot id are stored as longs.
 * restore must cast to exactly the types save wrote, including TreatmentTypeFieldModel[] for the
 * array.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

// Generated code from Android State. Do not modify!
public class TreatmentSoyStepViewFragment$$StateSaver<T extends TreatmentSoyStepViewFragment> extends Injector.Object<T>  {

    /**
     * Left empty because each field uses the helper's typed calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentSoyStepViewFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putSerializable(bundle, "plot", target.plot);
        HELPER.putSerializable(bundle, "stages", target.stages);
        HELPER.putSerializable(bundle, "fieldModels", target.fieldModels);
        HELPER.putLong(bundle, "treatmentTypeId", target.treatmentTypeId);
        HELPER.putLong(bundle, "curStep", target.curStep);
        HELPER.putLong(bundle, "plotId", target.plotId);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        target.plot = (PlotModel) HELPER.getSerializable(bundle, "plot");
        target.stages = (TreatmentHistoryModel) HELPER.getSerializable(bundle, "stages");
        target.fieldModels = (TreatmentTypeFieldModel[]) HELPER.getSerializable(bundle, "fieldModels");
        target.treatmentTypeId = HELPER.getLong(bundle, "treatmentTypeId");
        // curStep is a long in this fragment, so it is read back with getLong to match the putLong
        // in save.
        target.curStep = HELPER.getLong(bundle, "curStep");
        target.plotId = HELPER.getLong(bundle, "plotId");
    }
}
