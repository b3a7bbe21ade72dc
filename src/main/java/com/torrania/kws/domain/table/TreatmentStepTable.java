/*
 * Reads treatment step rows: all of them or those of one treatment type, both ordered by ts_id, or
 * the single step matching a type and step number.
 */
package com.torrania.kws.domain.table;

import android.database.Cursor;

import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentStepTable extends DatabaseTableModel<TreatmentStepModel> {

    public TreatmentStepTable() {
        super(TreatmentStepModel.class);
    }

    public TreatmentStepModel[] getAll() { return getAllToModelArray(null, null, "ts_id ASC"); }

    public TreatmentStepModel[] getSteps(long idTreatmentType) {
        return getAllToModelArray("ts_tt_id = ?", new String[]{String.valueOf(idTreatmentType)}, "ts_id ASC");
    }

    public TreatmentStepModel getStep(long idTreatmentType, int step) {
        // LIMIT 1 rides at the end of the selection text, so at most one row is read even if a
        // type repeats a step number.
        Cursor res = getAll("ts_tt_id = ? AND ts_step = ? LIMIT 1", new String[]{String.valueOf(idTreatmentType), String.valueOf(step)}, null);
        TreatmentStepModel ret = toModel(res);
        if(res!=null && !res.isClosed()) res.close();
        return ret;
    }

}
