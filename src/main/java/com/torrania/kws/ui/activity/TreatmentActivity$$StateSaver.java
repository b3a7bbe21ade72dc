/*
 * Copies the treatment screen's progress fields into a Bundle and back, so a recreated activity
 * can resume the same plot, steps and pass position. save writes each field under a key equal to
 * its field name, and restore reads those same keys into the same fields. A key renamed in one
 * method must therefore be renamed in the other. The two model objects go in as Serializable
 * values and are cast back on restore, while the counters, ids and strings go in as int, long and
 * String entries.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Writes straight into the activity's fields, which works because they are protected and in the
 * same package; the bound on T also accepts subclasses of TreatmentActivity.
 */
public class TreatmentActivity$$StateSaver <T extends TreatmentActivity> extends Injector.Object<T> {

    /**
     * No bundlers are ever put into this map, so every value goes through the helper's
     * type-specific put and get calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.activity.TreatmentActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(final T object, final Bundle outState) {
        HELPER.putSerializable(outState, "plotConfigModel", object.plotConfigModel);
        HELPER.putSerializable(outState, "steps", object.steps);
        HELPER.putInt(outState, "maxPasses", object.maxPasses);
        HELPER.putInt(outState, "current", object.current);
        HELPER.putInt(outState, "maxSteps", object.maxSteps);
        HELPER.putInt(outState, "currentPass", object.currentPass);
        HELPER.putString(outState, "continueTreatmentUUID", object.continueTreatmentUUID);
        HELPER.putString(outState, "plotName", object.plotName);
        HELPER.putLong(outState, "plotId", object.plotId);
        HELPER.putLong(outState, "treatmentTypeId", object.treatmentTypeId);
    }

    @Override
    public void restore(final T object, final Bundle savedState) {
        object.plotConfigModel = (PlotConfigModel) HELPER.getSerializable(savedState, "plotConfigModel");
        object.steps = (TreatmentStepsModel) HELPER.getSerializable(savedState, "steps");
        object.maxPasses = HELPER.getInt(savedState, "maxPasses");
        object.current = HELPER.getInt(savedState, "current");
        object.maxSteps = HELPER.getInt(savedState, "maxSteps");
        object.currentPass = HELPER.getInt(savedState, "currentPass");
        object.continueTreatmentUUID = HELPER.getString(savedState, "continueTreatmentUUID");
        object.plotName = HELPER.getString(savedState, "plotName");
        object.plotId = HELPER.getLong(savedState, "plotId");
        object.treatmentTypeId = HELPER.getLong(savedState, "treatmentTypeId");
    }

}
