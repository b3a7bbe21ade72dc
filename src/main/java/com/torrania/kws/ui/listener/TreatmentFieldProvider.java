package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

/**
 * Host of the step fragments: it holds the field models and the values of the current pass, per
 * 1-based step.
 */
public interface TreatmentFieldProvider {

    /**
     * step counts from 1, not 0.
     */
    TreatmentTypeFieldModel[] getFieldModels(int step);

    double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel, int step);

    /**
     * Stores the value of this field for the given step of the current pass.
     */
    void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, int step, double value);
}
