/*
 * Builds filtered, joined loaders over treatments and fetches one treatment by uuid or by local
 * id. The filter overload gathers optional conditions and their bound values in two parallel
 * lists, adds plot columns and the join through getProjection, and passes the result to the
 * five-argument getAllLoader, which ignores its join parameter; the join therefore reaches the
 * query only as the last projection entry.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;
import android.database.Cursor;
import android.text.TextUtils;

import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.restafari.database.DatabaseTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TreatmentTable extends DatabaseTableModel<TreatmentModel> {

    public TreatmentTable() {
        super(TreatmentModel.class);
    }

    /**
     * Adds the trimmed join as one trailing projection entry, so three columns plus a join give
     * four entries; a null or empty join returns the given array unchanged.
     */
    public String[] getProjection(String[] projection, String join) {
        if(!TextUtils.isEmpty(join)) {
            projection = Arrays.copyOf(projection, projection.length + 1);
            projection[projection.length - 1] = join.trim();
        }
        return projection;
    }

    public CursorLoader getAllLoader(String[] projection, String selection, String[] selectionArgs, String sortOrder, String join) {
        return new CursorLoader(getContext(), getContentUri(),
                projection, selection, selectionArgs, sortOrder);
    }

    // Return the treatments matching the given filters, since the given timestamp
    public CursorLoader getAllLoader(long idPlot, long idField, long idZone, long untilYearTimestamp, long treatmentType) {
        final List<String> filters = new ArrayList<String>();
        final List<String> values = new ArrayList<String>();

        // Takes this table's columns for its table name, then widens the array by three slots for
        // plot_name, plot_hybrid and plot_info from the joined plot rows.
        String[] oriProjection = this.tableColumns.getAll(getTableName());
        String[] projection = Arrays.copyOf(oriProjection, oriProjection.length + 3);
        projection[oriProjection.length] = "plot_name";
        projection[oriProjection.length + 1] = "plot_hybrid";
        projection[oriProjection.length + 2] = "plot_info";

        String sortOrder = "tr_unix_timestamp DESC";
        // The joins chain plot to field to zone, so the field_id and zone_id filters reach a
        // treatment through its plot.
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

        // A zero timestamp adds no lower bound, like the zero ids above.
        if(0!=untilYearTimestamp) {
            filters.add("tr_unix_timestamp >= ?");
            values.add(String.valueOf(untilYearTimestamp));
        }

        // Conditions and values are added in matching order so each ? gets its value; with every
        // argument 0 the selection is an empty string and the arguments null, while idField 7
        // alone gives "field_id = ?" with {"7"}.
        String selection = TextUtils.join(" AND ", filters.toArray(new String[0]));
        String[] selectionArgs = values.size()==0 ? null : values.toArray(new String[0]);

        return getAllLoader(getProjection(projection, join), selection, selectionArgs, sortOrder, join);
    }

    // Return the treatment from the given uuid
    public TreatmentModel getFromUUID(String treatmentUUID) {
        TreatmentModel treatmentModel = null;
        Cursor cursor = getAll("tr_uuid = ? LIMIT 1", new String[]{treatmentUUID}, null);
        if( cursor != null && cursor.moveToFirst() ) {
            treatmentModel = toModel(cursor);
        }
        if( cursor != null ) {
            cursor.close();
        }
        return treatmentModel;
    }

    // Return the treatment from the given local id
    public TreatmentModel getFromLocalId(long treatmentId) {
        Cursor cursor = getFromId(treatmentId);
        if( cursor != null && cursor.moveToFirst() ) {
            TreatmentModel treatmentModel = new TreatmentModel();
            treatmentModel.fromCursor(cursor);
            cursor.close();
            return treatmentModel;
        }
        if( cursor != null ) {
            cursor.close();
        }
        return null;
    }

}
