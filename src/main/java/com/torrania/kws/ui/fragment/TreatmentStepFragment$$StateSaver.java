/*
 * Saves and restores the fragment's step number under "curStep" as an int and its treatment type
 * id under "treatmentTypeId" as a long; key names and put/get types must match the fragment's
 * fields.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

// Generated code from Android State. Do not modify!
public class TreatmentStepFragment$$StateSaver<T extends TreatmentStepFragment> extends Injector.Object<T>  {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentStepFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle bundle) {
        HELPER.putInt(bundle, "curStep", target.curStep);
        HELPER.putLong(bundle, "treatmentTypeId", target.treatmentTypeId);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        // getInt matches the putInt in save because curStep is an int here.
        target.curStep = HELPER.getInt(bundle, "curStep");
        target.treatmentTypeId = HELPER.getLong(bundle, "treatmentTypeId");
    }
}
