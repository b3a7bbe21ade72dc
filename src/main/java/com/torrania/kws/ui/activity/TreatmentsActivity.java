/*
 * Lists the treatments of one plot, field or zone by merging rows from two tables loaded through
 * the platform LoaderManager, then opens a result screen or the plot configuration for the tapped
 * row. Callers start it with one of three launchers, each of which puts one id and name, the
 * treatment type id and the select mode into the Intent. onPostCreate reads these, picks the
 * title, adapter and date window, starts both loaders and, when the network is up, asks the server
 * for the same scope. Each delivery in onLoadFinished stores its cursor and calls buildList, which
 * rebuilds the whole array from both cursors with the temporary rows first.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentExtendedModel;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.NetworkStatus;
import com.torrania.kws.infrastructure.service.PlotConfigService;
import com.torrania.kws.infrastructure.service.TreatmentService;
import com.torrania.kws.infrastructure.service.request.TreatmentGetRequest;
import com.torrania.kws.ui.adapter.HolderAdapter;
import com.torrania.kws.ui.adapter.TreatmentAdapter;
import com.torrania.kws.ui.adapter.TreatmentDetailedAdapter;
import com.evernote.android.state.State;

public class TreatmentsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Request code the three launchers pass to startActivityForResult, so the caller can recognise
     * results from this screen.
     */
    public static final int REQUEST_CODE = 5;

    protected static final String
            PLOT_ID = "plotId",
            PLOT_NAME = "plotName",
            FIELD_ID = "fieldId",
            FIELD_NAME = "fieldName",
            ZONE_ID = "zoneId",
            ZONE_NAME = "zoneName",
            SELECT_TYPE = "selectType",
            TREATMENT_TYPE_ID = "treatmentTypeId";

    /**
     * Sets only the plot id; Bundle.getLong returns 0 for the absent field and zone keys, so
     * onPostCreate takes the plot branches.
     */
    public static void newInstanceFromPlot(Activity activity, long plotId, String plotName, long treatmentTypeId, SelectType selectType) {
        Intent intent = new Intent(activity, TreatmentsActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        // The mode is sent as its ordinal and rebuilt with SelectType.values(), so reordering OPEN
        // and CONTINUE changes what every launcher's value means.
        intent.putExtra(SELECT_TYPE, selectType.ordinal());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Sets only the field id, so plotId reads as 0 and the field branches apply, including the
     * five-day window.
     */
    public static void newInstanceFromField(Activity activity, long fieldId, String fieldName, long treatmentTypeId, SelectType selectType) {
        Intent intent = new Intent(activity, TreatmentsActivity.class);
        intent.putExtra(FIELD_ID, fieldId);
        intent.putExtra(FIELD_NAME, fieldName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(SELECT_TYPE, selectType.ordinal());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Sets only the zone id; plot and field read as 0, so the zone branches apply.
     */
    public static void newInstanceFromZone(Activity activity, long zoneId, String zoneName, long treatmentTypeId, SelectType selectType) {
        Intent intent = new Intent(activity, TreatmentsActivity.class);
        intent.putExtra(ZONE_ID, zoneId);
        intent.putExtra(ZONE_NAME, zoneName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(SELECT_TYPE, selectType.ordinal());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Copied across recreation by the generated saver; an id of 0 means that scope was not chosen,
     * and sinceTimestamp stays 0 for plot lists.
     */
    @State protected long plotId, fieldId, zoneId, sinceTimestamp, treatmentTypeId;
    @State protected String plotName, fieldName, zoneName;
    @State protected SelectType selectType;
    /**
     * Loaded only for field and zone lists and handed to generateFields for each row; null for
     * plot lists unless it was restored.
     */
    @State protected PhenologyStateModel[] phenologyStateFemaleModels;
    @State protected TreatmentExtendedModel[] treatmentBaseModels;
    @State protected boolean loadingTreatmentCursor, loadingTreatmentTempCursor;

    @BindView(R.id.title) protected TextView titleView;
    @BindView(R.id.list_treatments) protected ListView treatmentsView;

    /**
     * TreatmentAdapter for plot lists and TreatmentDetailedAdapter otherwise, chosen in
     * onPostCreate.
     */
    protected HolderAdapter<TreatmentExtendedModel> treatmentAdapter;
    /**
     * Cursors delivered by loaders 1 and 2; buildList reads both together and closeCursor closes
     * them when the activity finishes.
     */
    protected Cursor treatmentCursor;
    protected Cursor treatmentTempCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_treatments);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound here, after onCreate has set the layout, so titleView and treatmentsView
        // are null before this line.
        ButterKnife.bind(this);

        // Extras overwrite any restored ids, names and mode; without extras the restored or
        // default values stand.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            plotId = extras.getLong(PLOT_ID);
            plotName = extras.getString(PLOT_NAME);
            fieldId = extras.getLong(FIELD_ID);
            fieldName = extras.getString(FIELD_NAME);
            zoneId = extras.getLong(ZONE_ID);
            zoneName = extras.getString(ZONE_NAME);
            treatmentTypeId = extras.getLong(TREATMENT_TYPE_ID);
            // getInt returns 0 for a missing key, so an Intent without a mode selects OPEN.
            selectType = SelectType.values()[extras.getInt(SELECT_TYPE)];
        }

        // Define title; field and zone lists only show the last five days (432000 seconds)
        if (plotId != 0) {
            // Plot wins over field and zone when more than one id is nonzero, and sinceTimestamp
            // is left unset, so the plot list has no date limit.
            titleView.setText(plotName);
        } else if (fieldId != 0) {
            titleView.setText(fieldName);
            // For example, a current timestamp of 1000000 gives sinceTimestamp 568000.
            sinceTimestamp = new DateService().getCurrentDateTimestamp() - 432000L;
        } else if (zoneId != 0) {
            titleView.setText(zoneName);
            sinceTimestamp = new DateService().getCurrentDateTimestamp() - 432000L;
        }

        // Only plot lists get the simple adapter; field and zone lists need the female phenology
        // states that the detailed rows are built with.
        if (zoneId == 0 && fieldId == 0) {
            treatmentAdapter = new TreatmentAdapter(this, R.layout.item_treatment, null);
        } else {
            phenologyStateFemaleModels = new PhenologyStateTable().getAllFemale();
            treatmentAdapter = new TreatmentDetailedAdapter(this, R.layout.item_treatment_detailed, null);
        }

        treatmentsView.setAdapter(treatmentAdapter);

        // Restored flags may be true from a load of the previous instance; initLoader below then
        // attaches this instance to that load.
        loadingTreatmentCursor = loadingTreatmentTempCursor = false;
        // Either load may finish first, since each delivery rebuilds from both cursors.
        loadTreatmentTempCursor();
        loadTreatmentCursor();

        // request the treatments from the server
        if (new NetworkStatus(this).isAvailable()) {
            // Same plot, field, zone precedence as the title; when offline only local rows are
            // shown.
            if (plotId != 0) {
                TreatmentGetRequest.getFromPlot(plotId);
            } else if (fieldId != 0) {
                TreatmentGetRequest.getFromField(fieldId);
            } else if (zoneId != 0) {
                TreatmentGetRequest.getFromZone(zoneId);
            }
        }
    }

    /**
     * Returns true only when it started a load. The flag stops a second initLoader while one is in
     * flight; it is saved state, which onPostCreate resets.
     */
    public boolean loadTreatmentCursor() {
        if ((treatmentCursor == null || treatmentCursor.isClosed()) && !loadingTreatmentCursor) {
            loadingTreatmentCursor = true;
            // Loader id 1 is the treatment table; initLoader reuses a retained loader with this id
            // and redelivers its cursor instead of querying again.
            getLoaderManager().initLoader(1, null, this);
            return true;
        }
        return false;
    }

    // get TreatmentTemp
    public boolean loadTreatmentTempCursor() {
        // Same guard as loadTreatmentCursor, for loader id 2 and its own flag.
        if ((treatmentTempCursor == null || treatmentTempCursor.isClosed()) && !loadingTreatmentTempCursor) {
            loadingTreatmentTempCursor = true;
            getLoaderManager().initLoader(2, null, this);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When both cursors are open or a load is running these calls do nothing; they start a
        // load only for a cursor that is null or closed.
        loadTreatmentCursor();
        loadTreatmentTempCursor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            closeCursor();
        }
    }

    /**
     * Closes the cursors this activity holds even though the loaders delivered them; not on a
     * configuration change, where the retained loaders deliver them again.
     */
    public void closeCursor() {
        if (treatmentCursor != null && !treatmentCursor.isClosed()) {
            treatmentCursor.close();
        }
        if (treatmentTempCursor != null && !treatmentTempCursor.isClosed()) {
            treatmentTempCursor.close();
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 1) {
            // Both loaders get the same scope arguments; the treatment type filter comes from the
            // preferences service, not from the treatmentTypeId extra.
            return new TreatmentTable().getAllLoader(plotId, fieldId, zoneId, sinceTimestamp, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        } else if (id == 2) {
            return new TreatmentTempTable().getAllLoader(plotId, fieldId, zoneId, sinceTimestamp, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each delivery rebuilds from both cursors, so the list first shows whichever table
        // arrived and is rebuilt again when the other follows.
        if (1 == loader.getId()) {
            loadingTreatmentCursor = false;
            treatmentCursor = data;
            // process TreatmentTemp too
            buildList();
        } else if (2 == loader.getId()) {
            loadingTreatmentTempCursor = false;
            treatmentTempCursor = data;
            // process Treatment too
            buildList();
        }
    }

    protected void buildList() {
        // For example, 2 temporary rows and 3 treatment rows give size 5: temporary rows fill
        // indexes 0 to 1 and treatment rows 2 to 4.
        int size = treatmentTempCursor != null ? treatmentTempCursor.getCount() : 0;
        size += treatmentCursor != null ? treatmentCursor.getCount() : 0;

        // A fresh array replaces the previous one on every call, so click positions always refer
        // to the latest build.
        treatmentBaseModels = new TreatmentExtendedModel[size];

        int index = 0;
        // moveToFirst returns false for an empty cursor, which skips the loop; the loop then
        // advances row by row for getCount rows.
        if (treatmentTempCursor != null && treatmentTempCursor.moveToFirst()) {  //It will first add the Treatmenttemp values.
            for (int i = 0; i < treatmentTempCursor.getCount(); i++) {
                treatmentBaseModels[index] = new TreatmentExtendedModel();
                treatmentBaseModels[index].fromCursor(treatmentTempCursor);
                treatmentBaseModels[index].generateFields(phenologyStateFemaleModels);
                treatmentTempCursor.moveToNext();
                index++;
            }
        }
        if (treatmentCursor != null && treatmentCursor.moveToFirst()) {
            for (int i = 0; i < treatmentCursor.getCount(); i++) {
                treatmentBaseModels[index] = new TreatmentExtendedModel();
                treatmentBaseModels[index].fromCursor(treatmentCursor);
                treatmentBaseModels[index].generateFields(phenologyStateFemaleModels);
                treatmentCursor.moveToNext();
                index++;
            }
        }
        // The adapter receives the same array that onItemClick indexes, keeping list positions and
        // models aligned.
        treatmentAdapter.setItems(treatmentBaseModels);
    }

    @OnItemClick(R.id.list_treatments)
    protected void onItemClick(int position) {
        // Positions at or beyond the current array length are ignored.
        if (position < treatmentBaseModels.length) {
            TreatmentBaseModel treatment = treatmentBaseModels[position];
            if (SelectType.OPEN == selectType) {
                // For soy, the result screen gets the cleaned steps of the history, the soy plot
                // config and the treatment's own type; other types get the full history and the
                // general plot config.
                if (treatmentTypeId == TreatmentType.Soy) {
                    SoyTreatmentResultActivity.newInstance(
                            this,
                            treatment.getPlotId(),
                            treatmentTypeId,
                            new TreatmentService().getHistoryFromUUID(treatment.getUuid()).getCleanedSteps(),
                            new PlotConfigService().getSoyPlotConfig(treatment.getPlotId(), treatment.getUuid()),
                            treatment.getType(),
                            treatment);
                } else {
                    TreatmentResultActivity.newInstance(
                            this,
                            treatment.getPlotId(),
                            treatmentTypeId,
                            new TreatmentService().getHistoryFromUUID(treatment.getUuid()),
                            new PlotConfigService().getPlotConfig(treatment.getPlotId(), treatment.getUuid()),
                            treatment);
                }


            } else {
                // Continue mode opens the treatment's own plot, also from field or zone lists.
                PlotConfigActivity.newInstance(this, treatment.getPlotId(), new PlotTable().getPlot(treatment.getPlotId()).getName(), treatmentTypeId, treatment.getUuid());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // close all
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            // Hands the close code on to this screen's own caller before finishing, so a close
            // from a child unwinds every screen that handles it this way.
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }

    /**
     * Carried in the launch Intent as its ordinal; OPEN opens a result screen for the tapped
     * treatment and CONTINUE opens its plot configuration.
     */
    public enum SelectType {
        OPEN,
        CONTINUE;
    }
}
