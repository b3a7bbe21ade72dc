/*
 * Lists the plots of one field for the treatment type saved in preferences and sends a picked plot
 * to the report screens. processExtras reads the field from the intent, shows the title and
 * history button, then starts the cursor load. onCreateLoader builds the plot query from the field
 * id, the treatment type and any search text. A pick calls onItemCheckSelected, which opens a soy
 * step menu or a corn report menu depending on the treatment type. Each menu entry starts
 * PlotConfigActivity, SoyPlotConfigActivity or TreatmentsActivity.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;

/**
 * Plot picker for one field and the current treatment type. Picking a plot offers the report
 * choices of its type; the list stays open when a report chain closes, for the next plot.
 */
public class PlotSelectActivity extends FindInModelActivity implements OnItemCheckSelectedListener {

    /**
     * Request code this screen is started with for a result.
     */
    public static final int REQUEST_CODE = 138;

    protected static final String FIELD_ID = "fieldId";
    protected static final String FIELD_NAME = "fieldName";

    public static void newInstance(Activity activity, long fieldId, String fieldName, SelectionType selectionType, long[] selectedIds) {
        Intent intent = new Intent(activity, PlotSelectActivity.class);
        intent.putExtra(FIELD_ID, fieldId);
        intent.putExtra(FIELD_NAME, fieldName);
        // Stored as the enum's ordinal, an int, and not as the enum itself.
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());

        // Left out when null, so the extra is absent instead of holding null.
        if (selectedIds != null) {
            intent.putExtra(SELECTED_IDS, selectedIds);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Nullable @BindView(R.id.title) protected TextView titleView;

    protected long fieldId;
    protected String fieldName;
    protected long treatmentTypeId;

    public PlotSelectActivity() {
        super("plot_id", "plot_name", null);
    }

    @Override
    protected void processExtras() {
        // Runs first, so the superclass reads its extras before this class reads its own.
        super.processExtras();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fieldId = extras.getLong(FIELD_ID);
            fieldName = extras.getString(FIELD_NAME);
        }
        // The treatment type comes from preferences and not from the intent. It is whatever type
        // is current when this screen opens.
        treatmentTypeId = App.getInstance().getPreferencesService().getCurrentTreatmentType();

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.select_plot));
        }
        historyButton.setVisibility(View.VISIBLE);

        // Called last, after fieldId and treatmentTypeId are set, because onCreateLoader reads
        // both of them to build the query.
        loadCursor();
    }

    @Override
    protected String requestTitle() {
        return getString(R.string.search_plot);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // With no bundle, the search text stays null and goes into the query as null.
        String searchString = null;
        if (bundle != null) {
            searchString = bundle.getString("searchString");
        }

        // PlotTable.getAll returns the loader itself, filtered by field, treatment type and search
        // text.
        return new PlotTable().getAll(fieldId, treatmentTypeId, searchString);
    }

    @Override
    protected String getNoResultText() {
        return getString(R.string.no_plot_found);
    }

    @Override
    protected ItemCheckerAdapter getAdapterFromCursor(Cursor cursor) {
        return new ItemCheckerAdapter(this, getItemModelsFromCursor(cursor), selectionType, this);
    }

    @Override
    public void onItemCheckSelected(ItemModel itemModel) {
        // Only Soy gets the step menu; every other treatment type gets the corn options.
        if (treatmentTypeId == TreatmentType.Soy) {
            showSoyOptions(itemModel.getId(), itemModel.getName());
        } else {
            showOptions(itemModel.getId(), itemModel.getName());
        }
    }

    /**
     * Corn: a new report, a report to continue, or the plot's reports to open.
     */
    protected void showOptions(long plotId, String plotName) {
        new MaterialDialog.Builder(this)
                .title(plotName)
                .items(getString(R.string.plot_new_report),
                        getString(R.string.plot_continue_report),
                        getString(R.string.plot_reports))
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Position 0 passes a null UUID, which PlotConfigActivity treats as a new
                    // report.
                    if (position == 0) {
                        PlotConfigActivity.newInstance(this, plotId, plotName, treatmentTypeId, null);
                    } else if (position == 1) {
                        // Continue and open both go to TreatmentsActivity and differ only in
                        // SelectType.
                        TreatmentsActivity.newInstanceFromPlot(this, plotId, plotName, treatmentTypeId,
                                TreatmentsActivity.SelectType.CONTINUE);
                    } else {
                        TreatmentsActivity.newInstanceFromPlot(this, plotId, plotName, treatmentTypeId,
                                TreatmentsActivity.SelectType.OPEN);
                    }
                })
                .show();
    }

    /**
     * Soy: one entry per step of the type, passing the step number, then the plot's reports.
     */
    protected void showSoyOptions(long plotId, String plotName) {
        // The steps are read again each time the dialog opens.
        TreatmentStepModel[] steps = new TreatmentStepTable().getSteps(treatmentTypeId);

        // One extra slot holds the reports entry. For example, two steps give three items, with
        // reports at index 2. With no steps, only the reports entry remains.
        String[] options = new String[steps.length + 1];
        for (int i = 0; i < steps.length; i++) {
            options[i] = steps[i].getName();
        }
        options[steps.length] = getString(R.string.plot_reports);

        new MaterialDialog.Builder(this)
                .title(plotName)
                .items((CharSequence[]) options)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Indexes below steps.length map one to one onto the steps. The step number
                    // from getStep() is passed on, not a row id.
                    if (position < steps.length) {
                        SoyPlotConfigActivity.newInstance(this, plotId, plotName, treatmentTypeId,
                                steps[position].getStep());
                    } else {
                        TreatmentsActivity.newInstanceFromPlot(this, plotId, plotName, treatmentTypeId,
                                TreatmentsActivity.SelectType.OPEN);
                    }
                })
                .show();
    }

    /**
     * The field's reports of the last days, to open.
     */
    @OnClick(R.id.view_history_button)
    protected void onHistoryClick() {
        // Opens the reports of the whole field, not of one plot, with the same treatment type.
        TreatmentsActivity.newInstanceFromField(this, fieldId, fieldName, treatmentTypeId,
                TreatmentsActivity.SelectType.OPEN);
    }
}
