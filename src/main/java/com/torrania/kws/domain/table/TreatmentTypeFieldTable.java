/*
 * Reads the field definitions of a treatment type, either all of them or one step's, sorted by
 * step, order and name, and derives the step count from the highest ttf_step. getField fetches one
 * definition by id.
 */
package com.torrania.kws.domain.table;

import android.database.Cursor;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentTypeFieldTable extends DatabaseTableModel<TreatmentTypeFieldModel> {

    public TreatmentTypeFieldTable() {
        super(TreatmentTypeFieldModel.class);
    }

    public TreatmentTypeFieldModel[] getAll(long treatmentTypeId) {
        return getAllToModelArray(
                "ttf_tt_id = ?",
                new String[] {
                        Long.toString(treatmentTypeId)
                },
                "ttf_step ASC, ttf_order ASC, ttf_name ASC"
        );
    }

    public TreatmentTypeFieldModel[] getStep(long treatmentType, long step) {
        return getAllToModelArray(
                "ttf_tt_id = ? AND ttf_step = ?",
                new String[] {
                        Long.toString(treatmentType),
                        Long.toString(step)
                },
                "ttf_step ASC, ttf_order ASC, ttf_name ASC"
        );
    }

    public int getNumSteps(long treatmentType) {
        // Sorting by ttf_step descending with LIMIT 1 puts the highest step first, so a type whose
        // fields use steps 1, 2 and 3 reports 3.
        Cursor res = getAll("ttf_tt_id = ?", new String[]{Long.toString(treatmentType)}, "ttf_step DESC LIMIT 1");
        // Returns 0 when the type has no fields.
        if(res!=null && !res.isClosed()) {
            // A null or already closed cursor skips this block and also yields 0.
            TreatmentTypeFieldModel ret = toModel(res);
            res.close();
            if(ret != null) return ret.getStep();
        }
        return 0;
    }

    public TreatmentTypeFieldModel getField(long ttfId) {
        return getModelFromId(ttfId);
    }

}
