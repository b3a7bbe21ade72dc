/*
 * Looks up evaluation types from an in-memory copy of every EvaluationTypeTable row. The copy is
 * loaded in the constructor and reloaded on demand if it is null. getName maps an ID to its name,
 * falling back to an empty string.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.domain.table.EvaluationTypeTable;

public class EvaluationTypeService {

    protected EvaluationTypeModel[] evaluationTypeModels = null;

    public EvaluationTypeService() {
        evaluationTypeModels = new EvaluationTypeTable().getAll();
    }

    public EvaluationTypeModel getById(long id) {
        // Retries the load in case the constructor's getAll returned null. Lookups are a linear
        // scan of the cached array.
        if (evaluationTypeModels == null) {
          evaluationTypeModels = new EvaluationTypeTable().getAll();
        }

        if (evaluationTypeModels != null) {
            for (EvaluationTypeModel evaluationTypeModel : evaluationTypeModels) {
                if (evaluationTypeModel.getId() == id) {
                    return evaluationTypeModel;
                }
            }
        }
        return null;
    }

    public String getName(long id) {
        EvaluationTypeModel evaluationTypeModel = getById(id);
        if (evaluationTypeModel != null) {
            return evaluationTypeModel.getName();
        }
        // An unknown ID, or a table that failed to load, yields an empty string rather than null.
        return "";
    }
}
