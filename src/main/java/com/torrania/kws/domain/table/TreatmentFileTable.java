/*
 * Reads treatment-to-file link rows, either those with trf_dirty equal to 1 as a list or all links
 * of one treatment uuid as a model array.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.restafari.database.DatabaseTableModel;

import java.util.List;

public class TreatmentFileTable extends DatabaseTableModel<TreatmentFileModel> {

    public TreatmentFileTable() {
        super( TreatmentFileModel.class );
    }

    public List<TreatmentFileModel> getDirty() {
        return getAllToModelList("trf_dirty = 1", null , null );
    }

    public TreatmentFileModel[] getFromTreatmentUUID( String treatmentUUID ) {
        // No sort order is given, so the array keeps whatever order the query returns.
        return getAllToModelArray(
                "trf_tr_uuid = ?",
                new String[] {
                        treatmentUUID
                },
                null
        );
    }

}
