/*
 * Copies the six @State fields of the step view fragment into a Bundle and back under their field
 * names. The plot and history are stored as Serializable values and the field model array as one
 * Serializable array. The step is stored as an int, and the plot and treatment type ids as longs.
 * restore casts each Serializable back, the array to TreatmentTypeFieldModel[], so save and
 * restore must stay in step with the fragment's field types.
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
public class TreatmentStepViewFragment$$StateSaver<T extends TreatmentStepViewFragment> extends Injector.Object<T>  {

    /**
     * Empty because all fields go through the helper's typed calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentStepViewFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putSerializable(bundle, "plot", target.plot);
        HELPER.putSerializable(bundle, "stages", target.stages);
        HELPER.putSerializable(bundle, "fieldModels", target.fieldModels);
        HELPER.putInt(bundle, "curStep", target.curStep);
        HELPER.putLong(bundle, "plotId", target.plotId);
        HELPER.putLong(bundle, "treatmentTypeId", target.treatmentTypeId);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        target.plot = (PlotModel) HELPER.getSerializable(bundle, "plot");
        target.stages = (TreatmentHistoryModel) HELPER.getSerializable(bundle, "stages");
        target.fieldModels = (TreatmentTypeFieldModel[]) HELPER.getSerializable(bundle, "fieldModels");
        // curStep is an int in this fragment, unlike the soy variant, so it uses getInt.
        target.curStep = HELPER.getInt(bundle, "curStep");
        target.plotId = HELPER.getLong(bundle, "plotId");
        target.treatmentTypeId = HELPER.getLong(bundle, "treatmentTypeId");
    }
}
