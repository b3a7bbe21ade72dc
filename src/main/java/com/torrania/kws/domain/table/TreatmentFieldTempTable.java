/*
 * Mirrors the treatment field queries on the temporary table: rows for a treatment come sorted by
 * stage, pass and ttf id, and deleteLocalId removes the single row addressed by its local id
 * through the row content URI.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentFieldTempTable extends DatabaseTableModel<TreatmentFieldTempModel> {

    public TreatmentFieldTempTable() {
        super(TreatmentFieldTempModel.class);
    }

    public TreatmentFieldTempModel[] getFromTreatmentId(long treatmentId) {
        return getAllToModelArray("tf_tr_id = ?",
                new String[] {
                        String.valueOf(treatmentId)
                },
                "tf_stage ASC, tf_pass ASC, tf_ttf_id ASC"
        );
    }

    public void deleteLocalId( long localId) {
        getDatabaseResolver().delete( getRowContentUri( localId), null,null );
    }

}
