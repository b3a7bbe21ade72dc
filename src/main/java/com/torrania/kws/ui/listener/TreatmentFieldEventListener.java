package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

/**
 * Data container of a field model: the field holders read the value through it and report edits
 * to it. -1 means no value.
 */
public interface TreatmentFieldEventListener {

    /**
     * Values are doubles; ids such as plague type ids pass as whole numbers.
     */
    void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, double value);

    /**
     * Returns -1 when the field has no value yet.
     */
    double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel);
}
