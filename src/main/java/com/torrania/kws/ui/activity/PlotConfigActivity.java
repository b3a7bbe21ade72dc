/*
 * Shows the corn plot form, fills it from stored data and passes the entered values on to the pass
 * screen. newInstance puts the plot id, name, treatment type and an optional report UUID into the
 * intent, and onCreate reads them back. onCreate then loads the phenology, isolation and wind
 * choices and selects or fills values from either the merged report config or the plot's own
 * config. On Next, buildPlotConfigModel reads every view into a fresh PlotConfigModel, which goes
 * to TreatmentActivity with the same UUID. A close result that comes back finishes this screen
 * with the same code, and onResume refreshes the gallery badge from FileTable.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.IsolationTypeTable;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.infrastructure.service.PlotConfigService;
import com.torrania.kws.ui.adapter.IsolationTypeAdapter;
import com.torrania.kws.ui.adapter.PhenologyStateAdapter;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Corn plot description entered before the passes: phenology states, isolation type,
 * populations, corn wind, FDT and plant ears, prefilled from the plot's stored info (merged with
 * the continued report, if any).
 */
public class PlotConfigActivity extends BaseActivity {

    /**
     * Request code this screen is started with, so callers can match its results in their own
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 3;

    /**
     * Intent extra keys; onCreate reads each value back under the same key.
     */
    protected static final String PLOT_ID = "plotId";
    protected static final String PLOT_NAME = "plotName";
    protected static final String TREATMENT_TYPE_ID = "treatmentTypeId";
    protected static final String CONTINUE_TREATMENT_UUID = "continueTreatmentUUID";

    @BindView(R.id.title) protected TextView titleView;
    @BindView(R.id.female_state) protected Spinner femaleState;
    @BindView(R.id.m1_state) protected Spinner m1State;
    @BindView(R.id.m2_state) protected Spinner m2State;
    @BindView(R.id.m3_state) protected Spinner m3State;
    @BindView(R.id.isolation) protected Spinner isolationType;
    @BindView(R.id.pfemale_state) protected TextInputEditText populationFemale;
    @BindView(R.id.pm1_state) protected TextInputEditText populationMale1;
    @BindView(R.id.pm2_state) protected TextInputEditText populationMale2;
    @BindView(R.id.pm3_state) protected TextInputEditText populationMale3;
    @BindView(R.id.corn_wind) protected Spinner cornWind;
    @BindView(R.id.fdt_female) protected TextInputEditText fdtFemale;
    @BindView(R.id.fdt_male) protected TextInputEditText fdtMale;
    @BindView(R.id.plants_ears) protected TextInputEditText plantEars;
    @BindView(R.id.gallery_button_count) TextView galleryButtonCount;

    /**
     * Copied from the intent in onCreate. Without extras they keep their defaults, 0 and null, so
     * a missing UUID counts as a new report.
     */
    protected long plotId;
    protected String plotName;
    protected long treatmentTypeId;
    protected String continueTreatmentUUID;

    /**
     * Loaded once in onCreate. The same arrays fill the spinners and serve the position lookups,
     * so a spinner position and an array index always agree. The three male spinners share
     * maleStates.
     */
    protected PhenologyStateModel[] femaleStates;
    protected PhenologyStateModel[] maleStates;
    protected IsolationTypeModel[] isolationTypes;

    /**
     * A null continueTreatmentUUID starts a new report; otherwise the passes are added to that
     * report.
     */
    public static void newInstance(Activity activity, long plotId, String plotName, long treatmentTypeId, String continueTreatmentUUID) {
        Intent intent = new Intent(activity, PlotConfigActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        // The extra is left out for a new report, so extras.getString returns null for it in
        // onCreate.
        if (continueTreatmentUUID != null) {
            intent.putExtra(CONTINUE_TREATMENT_UUID, continueTreatmentUUID);
        }
        // Started for a result so that a close code from the chain reaches the caller.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_config);
        // Must come after setContentView, because the views are looked up in the layout just set.
        // Every view field is null before this call.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            plotId = extras.getLong(PLOT_ID);
            plotName = extras.getString(PLOT_NAME);
            treatmentTypeId = extras.getLong(TREATMENT_TYPE_ID);
            continueTreatmentUUID = extras.getString(CONTINUE_TREATMENT_UUID);
        }

        titleView.setText(plotName);

        // Female and male states come from separate queries on the same table.
        PhenologyStateTable phenologyStateTable = new PhenologyStateTable();
        femaleStates = phenologyStateTable.getAllFemale();
        maleStates = phenologyStateTable.getAllMale();
        isolationTypes = new IsolationTypeTable().getAll();

        femaleState.setAdapter(new PhenologyStateAdapter(this, femaleStates));
        m1State.setAdapter(new PhenologyStateAdapter(this, maleStates));
        m2State.setAdapter(new PhenologyStateAdapter(this, maleStates));
        m3State.setAdapter(new PhenologyStateAdapter(this, maleStates));
        isolationType.setAdapter(new IsolationTypeAdapter(this, isolationTypes));

        // Positions are the stored values: 0 no, 1 yes, 2 "-" (as PlotConfigFragment shows them).
        cornWind.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(R.string.no), getString(R.string.yes), "-"}));

        // A continued report merges its own info over the plot's; a new one starts from the plot's.
        // Views restored after a recreation keep what the user entered over these values.
        PlotConfigModel plotConfigModel = continueTreatmentUUID != null
                ? new PlotConfigService().getPlotConfig(plotId, continueTreatmentUUID)
                : new PlotTable().getPlot(plotId).getPlotConfig();
        // With no stored config, the form keeps empty texts and the first entry of each spinner.
        if (plotConfigModel != null) {
            femaleState.setSelection(getPosition(femaleStates, plotConfigModel.phenoFemaleState));
            m1State.setSelection(getPosition(maleStates, plotConfigModel.phenoMale1State));
            m2State.setSelection(getPosition(maleStates, plotConfigModel.phenoMale2State));
            m3State.setSelection(getPosition(maleStates, plotConfigModel.phenoMale3State));
            isolationType.setSelection(getPosition(isolationTypes, plotConfigModel.isolationType));
            // Populations are written as numbers, so a stored 0 shows as "0" and not as an empty
            // field.
            populationFemale.setText(String.valueOf(plotConfigModel.populationFemale));
            populationMale1.setText(String.valueOf(plotConfigModel.populationMale1));
            populationMale2.setText(String.valueOf(plotConfigModel.populationMale2));
            populationMale3.setText(String.valueOf(plotConfigModel.populationMale3));
            // Any stored value other than 0 or 2 selects position 1. For example, 5 shows as yes,
            // and buildPlotConfigModel saves it back as 1.
            cornWind.setSelection(plotConfigModel.cornWind == 0 ? 0 : (plotConfigModel.cornWind == 2 ? 2 : 1));
            fdtFemale.setText(plotConfigModel.fdtFemale);
            fdtMale.setText(plotConfigModel.fdtMale);
            plantEars.setText(plotConfigModel.plantEars);
        }
    }

    /**
     * Empty or unparsable text gives 0.
     */
    protected long getLong(TextView textView) {
        try {
            // The text is trimmed first, so " 12 " gives 12. "1.5", text with letters and values
            // beyond the long range all throw NumberFormatException and give 0.
            return Long.parseLong(textView.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds a new model from the current views on every call. No input is validated; numeric
     * fields fall back to 0 through getLong.
     */
    protected PlotConfigModel buildPlotConfigModel() {
        PlotConfigModel plotConfigModel = new PlotConfigModel();
        plotConfigModel.phenoFemaleState = getSelectedId(femaleState);
        plotConfigModel.phenoMale1State = getSelectedId(m1State);
        plotConfigModel.phenoMale2State = getSelectedId(m2State);
        plotConfigModel.phenoMale3State = getSelectedId(m3State);
        plotConfigModel.isolationType = getSelectedId(isolationType);
        plotConfigModel.populationFemale = getLong(populationFemale);
        plotConfigModel.populationMale1 = getLong(populationMale1);
        plotConfigModel.populationMale2 = getLong(populationMale2);
        plotConfigModel.populationMale3 = getLong(populationMale3);
        // The spinner position is stored directly, so the value is always 0, 1 or 2.
        plotConfigModel.cornWind = cornWind.getSelectedItemPosition();
        // The FDT and plant ear texts are stored as typed, without trimming.
        plotConfigModel.fdtFemale = fdtFemale.getText().toString();
        plotConfigModel.fdtMale = fdtMale.getText().toString();
        plotConfigModel.plantEars = plantEars.getText().toString();
        return plotConfigModel;
    }

    @OnClick(R.id.next_button)
    protected void onNextClick() {
        hideSoftKeyboard();
        // The model is built at click time, so it holds what the views show at that moment. The
        // UUID, null for a new report, is passed through unchanged.
        TreatmentActivity.newInstance(this, plotId, plotName, treatmentTypeId, buildPlotConfigModel(), continueTreatmentUUID);
    }

    @OnClick(R.id.gallery_button)
    protected void onGalleryClick() {
        GalleryActivity.newInstance(this);
    }

    /**
     * A saved report closes the chain: the close result is passed on to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. A close result from any child finishes this screen; other
        // results leave it open for another Next.
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            // Passing the close code up lets the caller see that the chain was closed.
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the slide set in onCreate and runs on every finish, including the close path.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void updatePhotoCount() {
        // Guarded against the badge field being null.
        if (galleryButtonCount != null) {
            int count = new FileTable().getTemporalDirtyCount();
            galleryButtonCount.setText(String.valueOf(count));
            // A count of 0 hides the badge instead of showing "0".
            galleryButtonCount.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge also updates after returning from GalleryActivity.
        updatePhotoCount();
    }
}
