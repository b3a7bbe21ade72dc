/*
 * Maps stage numbers to TreatmentStepsModel, the top of a stage, step, pass and field hierarchy of
 * TreatmentFieldTempModel values.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TreatmentHistoryModel implements Serializable {
    protected HashMap<Integer, TreatmentStepsModel> stages = new HashMap<>();

    public TreatmentHistoryModel() {
    }

    public TreatmentStepsModel getStage(int id) {
        return stages.get(id);
    }

    /**
     * Throws NullPointerException if stage 0 was never stored. Returns a new one-step model
     * holding the first step of stage 0 that has at least one pass; for example, pass counts [0,
     * 2, 1] select step 1. That step is stored by reference, not copied. If no step has passes,
     * the single step stays a fresh empty TreatmentPassesModel.
     */
    public TreatmentStepsModel getCleanedSteps()
    {
        TreatmentStepsModel stepsModel = getStage(0);

        TreatmentStepsModel newStepModel = new TreatmentStepsModel(1);

        for (int i = 0; i < stepsModel.getCount(); i++)
        {
            if (stepsModel.getStep(i).getCount() > 0)
            {
                newStepModel.setStep(0, stepsModel.getStep(i));
                break;
            }
        }

        return newStepModel;
    }

    /**
     * numSteps is used only when the stage is absent. An existing stage is returned as it is,
     * whatever its size.
     */
    public TreatmentStepsModel getSafeStage(int id, int numSteps) {
        TreatmentStepsModel steps = stages.get(id);

        if (steps == null) {
            stages.put(id, new TreatmentStepsModel(numSteps));
        }

        return stages.get(id);
    }

    public void setStage(int id, TreatmentStepsModel stage) {
        this.stages.put(id, stage);
    }

    public Set<Map.Entry<Integer, TreatmentStepsModel>> entrySet() {
        return stages.entrySet();
    }

    /**
     * Returns 0 for an empty map or when every key is negative.
     */
    public int getMaxNumStage() {
        int max = 0;

        for (int val : stages.keySet()) {
            max = Math.max(val, max);
        }

        return max;
    }
}
