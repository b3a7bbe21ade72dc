/*
 * Copies the fragment's five @State fields into a Bundle and back, each stored under its own field
 * name as the key. save writes the field, plot and config models as Serializable values and writes
 * the plot and treatment type ids as longs. restore reads the same keys and casts the models back
 * to FieldModel, PlotModel and SoyPlotConfigModel. The keys, types and casts in the two methods
 * must change together with the fragment's fields.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

// Generated code from Android State. Do not modify!
public class SoyPlotConfigFragment$$StateSaver<T extends SoyPlotConfigFragment> extends Injector.Object<T>  {

    /**
     * Stays empty because each field here goes through the helper's typed put and get calls, not a
     * custom bundler.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.SoyPlotConfigFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putSerializable(bundle, "field", target.field);
        HELPER.putSerializable(bundle, "plot", target.plot);
        HELPER.putSerializable(bundle, "plotConfigModel", target.plotConfigModel);
        HELPER.putLong(bundle, "plotId", target.plotId);
        HELPER.putLong(bundle, "treatmentTypeId", target.treatmentTypeId);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        // The cast throws ClassCastException if the value under "field" is not a FieldModel.
        target.field = (FieldModel) HELPER.getSerializable(bundle, "field");
        target.plot = (PlotModel) HELPER.getSerializable(bundle, "plot");
        target.plotConfigModel = (SoyPlotConfigModel) HELPER.getSerializable(bundle, "plotConfigModel");
        target.plotId = HELPER.getLong(bundle, "plotId");
        target.treatmentTypeId = HELPER.getLong(bundle, "treatmentTypeId");
    }
}
