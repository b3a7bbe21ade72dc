/*
 * Builds loaders over the plots of one field and treatment type, optionally filtered by name, and
 * reads or edits a single plot by id. updateInfo loads the plot through getPlot, sets its info and
 * saves it back.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;

import com.torrania.kws.domain.model.PlotModel;
import com.torrania.restafari.database.DatabaseTableModel;

public class PlotTable extends DatabaseTableModel<PlotModel> {

    public PlotTable() {
        super(PlotModel.class);
    }

    public CursorLoader getAll(long idField, long treatmentType, String name) {
        if(name!=null) {
            // The fragment is wrapped in % and upper-cased to match UPPER(plot_name), so "a1"
            // finds "PLOT A1-B" in any letter case.
            String search ="%"+name.toUpperCase()+"%";
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    "plot_field_id = ? AND plot_treatment_type = ? AND UPPER(plot_name) LIKE ?",
                    new String[]{Long.toString(idField), Long.toString(treatmentType), search},
                    "plot_name ASC"
            );
        }
        else {
            return new CursorLoader(getContext(), getContentUri(),
                    tableColumns.getAll(),
                    "plot_field_id = ? AND plot_treatment_type = ?",
                    new String[]{Long.toString(idField), Long.toString(treatmentType)},
                    "plot_name ASC"
            );
        }
    }

    public PlotModel getPlot(long plotId) {
        return getModelFromId(plotId);
    }

    public void updateInfo(long plotId, String info){
        PlotModel plot = getPlot(plotId);
        // The new info is only held in memory until save() on the next line writes it back.
        plot.setInfo(info);
        plot.save();
    }
}
