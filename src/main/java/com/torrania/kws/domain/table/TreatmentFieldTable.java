/*
 * Reads treatment field rows for a treatment and computes column maxima with a raw resolver query.
 * getCurrentPasses calls getMax on tf_pass with a join to TreatmentModel, so a treatment is found
 * by its uuid instead of its local id; getFromTreatmentId sorts by stage, pass and ttf id.
 */
package com.torrania.kws.domain.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class TreatmentFieldTable extends DatabaseTableModel<TreatmentFieldModel> {

    public TreatmentFieldTable() {
        super(TreatmentFieldModel.class);
    }

    public TreatmentFieldModel[] getFromTreatmentId(long treatmentId) {
        return getAllToModelArray("tf_tr_id = ?",
                new String[] {
                        String.valueOf(treatmentId)
                },
                "tf_stage ASC, tf_pass ASC, tf_ttf_id ASC"
        );
    }


    public int getMax(String maxField, String selection, String[] selectionArgs, String sortOrder, String join) {
        String[] projection;
        if(!TextUtils.isEmpty(join)) {
            // A join travels as a second projection entry after the MAX expression, so getInt(0)
            // below still reads the maximum.
            projection = new String[]{"MAX(" + maxField + ") as max", join};
        }
        else {
            projection = new String[]{"MAX(" + maxField + ") as max"};
        }

        int res = 0;
        Cursor cursor = getDatabaseResolver().query(
                getContentUri(),
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
        if( cursor != null ) {
            // Without a first row res stays 0, so no matching row reads the same as a maximum of
            // 0.
            if(cursor.moveToFirst()) res = cursor.getInt(0);
            cursor.close();
        }
        return res;
    }

    // Get the current passes for the given treatment uuid
    public int getCurrentPasses(String treatmentId) {
        return getMax(
                "tf_pass",
                "tr_uuid = ?",
                new String[]{ treatmentId },
                null,
                "INNER JOIN TreatmentModel ON tf_tr_id = tr_id"
        );
    }

}
