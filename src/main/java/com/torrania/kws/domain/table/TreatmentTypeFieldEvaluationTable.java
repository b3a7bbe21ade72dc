/*
 * Lists the evaluation rows attached to one treatment type, selected by ttfe_tt_id and ordered by
 * ttfe_et_id ascending; the id is bound as a string argument rather than joined into the
 * selection.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentTypeFieldEvaluationTable extends DatabaseTableModel<TreatmentTypeFieldEvaluationModel> {

    public TreatmentTypeFieldEvaluationTable() {
        super(TreatmentTypeFieldEvaluationModel.class);
    }

    public TreatmentTypeFieldEvaluationModel[] getFromTreatmentType(long treatmentTypeId) {
        return getAllToModelArray(
                "ttfe_tt_id = ?",
                new String[] {
                        String.valueOf(treatmentTypeId)
                },
                "ttfe_et_id ASC"
        );
    }

}
