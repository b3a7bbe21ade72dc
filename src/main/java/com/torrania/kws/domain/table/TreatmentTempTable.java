/*
 * Works on temporary treatment rows: deletes one by local id, builds a filtered loader joined
 * through plot, field and zone, and finds one by uuid. Unlike TreatmentTable, the loader goes to
 * the base getAllLoader with the join as a separate argument and adds no plot columns.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;
import android.database.Cursor;
import android.text.TextUtils;

import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.restafari.database.DatabaseTableModel;

import java.util.ArrayList;
import java.util.List;

public class TreatmentTempTable extends DatabaseTableModel<TreatmentTempModel> {

    public TreatmentTempTable() {
        super(TreatmentTempModel.class);
    }

    public void deleteLocalId( long localId) {
        // Deleting through the row content URI addresses only that row, so the selection and its
        // arguments stay null.
        getDatabaseResolver().delete( getRowContentUri( localId), null,null );
    }

    // Return the treatments matching the given filters, since the given timestamp
    public CursorLoader getAllLoader(long idPlot, long idField, long idZone, long untilYearTimestamp, long treatmentType) {
        final List<String> filters = new ArrayList<String>();
        final List<String> values = new ArrayList<String>();

        String sortOrder = "tr_unix_timestamp DESC";
        String join = "INNER JOIN PlotModel ON plot_id = tr_plot_id INNER JOIN FieldModel ON field_id = plot_field_id INNER JOIN ZoneModel ON zone_id = field_zone_id";

        // Filter by treatmentType if applies
        if(0!=treatmentType) {
            filters.add("tr_tt_id = ?");
            values.add(String.valueOf(treatmentType));
        }

        // If provided, filter only treatments of the given plot
        if(0!=idPlot) {
            filters.add("plot_id = ?");
            values.add(String.valueOf(idPlot));
        }

        // If provided, filter only treatments of the given field
        if(0!=idField) {
            filters.add("field_id = ?");
            values.add(String.valueOf(idField));
        }

        // If provided, filter only treatments of the given zone
        if(0!=idZone) {
            filters.add("zone_id = ?");
            values.add(String.valueOf(idZone));
        }

        // A zero timestamp adds no lower bound; otherwise only rows with tr_unix_timestamp at or
        // after it are kept.
        if(0!=untilYearTimestamp) {
            filters.add("tr_unix_timestamp >= ?");
            values.add(String.valueOf(untilYearTimestamp));
        }

        String selection = TextUtils.join(" AND ", filters.toArray(new String[0]));
        // Placeholders and values are added pairwise in the same order, so treatmentType 2 and
        // idZone 5 give "tr_tt_id = ? AND zone_id = ?" with {"2","5"}.
        String[] selectionArgs = values.size()==0 ? null : values.toArray(new String[0]);

        return getAllLoader(selection, selectionArgs, sortOrder, join);
    }

    // Return the treatment from the given uuid
    public TreatmentTempModel getFromUUID(String treatmentUUID) {
        TreatmentTempModel treatmentModel = null;
        // LIMIT 1 is part of the selection text; an unknown uuid leaves the result null, and the
        // cursor is closed whenever one is returned.
        Cursor cursor = getAll("tr_uuid = ? LIMIT 1", new String[]{treatmentUUID}, null);
        if( cursor != null && cursor.moveToFirst() ) {
            treatmentModel = toModel(cursor);
        }
        if( cursor != null ) {
            cursor.close();
        }
        return treatmentModel;
    }
}
