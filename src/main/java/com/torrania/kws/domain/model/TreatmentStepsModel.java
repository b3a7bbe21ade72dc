/*
 * A fixed-size array of TreatmentPassesModel, one per step, held as one stage of
 * TreatmentHistoryModel.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;
import java.util.HashMap;

public class TreatmentStepsModel implements Serializable {
    public TreatmentPassesModel[] steps;

    /**
     * Every slot starts with its own empty TreatmentPassesModel, so getStep returns non-null
     * unless setStep stored null. A count of 0 gives an empty array.
     */
    public TreatmentStepsModel(int steps) {
        this.steps = new TreatmentPassesModel[steps];
        for (int i = 0; i < this.steps.length; i++) {
            this.steps[i] = new TreatmentPassesModel();
        }
    }

    /**
     * Indexes from 0. A step outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
     */
    public TreatmentPassesModel getStep(int step) {
        return steps[step];
    }

    public void setStep(int step, TreatmentPassesModel passesModel)
    {
        steps[step] = passesModel;
    }

    public int getCount()
    {
        return steps.length;
    }

    /**
     * Sets the stage on every field in every pass of every step. For example, 2 steps that each
     * hold one pass of 3 fields make 6 setStage calls.
     */
    public void setToStage(int stage)
    {
        for (TreatmentPassesModel step : steps)
        {
            HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> pass = step.getPasses();
            for (HashMap<Long, TreatmentFieldTempModel> entryMap : pass.values())
            {
                for (TreatmentFieldTempModel entry : entryMap.values()) {
                    entry.setStage(stage);
                }
            }
        }
    }
}
