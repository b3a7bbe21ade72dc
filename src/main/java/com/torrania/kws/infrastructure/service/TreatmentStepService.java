/*
 * Looks up treatment steps by treatment type id and step number. It searches an array of all steps
 * that is loaded from TreatmentStepTable when the service is built.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.TreatmentStepTable;

public class TreatmentStepService {

    protected TreatmentStepModel[] treatmentStepModels = new TreatmentStepTable().getAll();

    /**
     * Reloads the array if the first load gave null. A linear scan returns the first step matching
     * both ids, or null when none does.
     */
    public TreatmentStepModel getById(long treatmentTypeId, long stepNum) {
        if (treatmentStepModels == null) {
            treatmentStepModels = new TreatmentStepTable().getAll();
        }

        if (treatmentStepModels != null) {
            for (TreatmentStepModel stepModel : treatmentStepModels) {
                if (stepModel.getTtId() == treatmentTypeId && stepModel.getStep() == stepNum) {
                    return stepModel;
                }
            }
        }

        return null;
    }

    /**
     * Returns an empty string rather than null when no step matches.
     */
    public String getName(long treatmentTypeId, long stepNum) {
        TreatmentStepModel treatmentStepModel = getById(treatmentTypeId, stepNum);

        if (treatmentStepModel != null) {
            return treatmentStepModel.getName();
        }

        return "";
    }
}
