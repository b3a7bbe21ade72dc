/*
 * Shows the soy plot form for one treatment step, fills it from the plot's stored soy config and
 * passes the edited config to SoyTreatmentActivity. onCreate reads the plot, type and step from
 * the intent and loads the area type and evolutionary stage choices. It then attaches decimal
 * watchers and writes the stored values into the views. The date fields open a picker, and
 * onResume refreshes the gallery badge. On Next, the views are copied back into the same model
 * object that was loaded, which is then passed on; a close result from that chain finishes this
 * screen too.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.kws.domain.model.EvolutionaryStageModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.table.AreaTypeTable;
import com.torrania.kws.domain.table.EvolutionaryStageTable;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.helper.TextFormatHelper;
import com.torrania.kws.ui.adapter.AreaTypeAdapter;
import com.torrania.kws.ui.adapter.EvolutionaryStageAdapter;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

/**
 * Soy plot description entered before the passes of one step: sowing dates, space between
 * plants, altitude, area, area type, kind and evolutionary stage, prefilled from the plot's
 * stored info (which the saved soy report rewrites).
 */
public class SoyPlotConfigActivity extends BaseActivity {

    /**
     * Request code this screen is started with for a result.
     */
    public static final int REQUEST_CODE = 4;

    protected static final String PLOT_ID = "plotId";
    protected static final String PLOT_NAME = "plotName";
    protected static final String TREATMENT_TYPE_ID = "treatmentTypeId";
    protected static final String TREATMENT_STEP_ID = "treatmentStepId";

    @BindView(R.id.title) protected TextView titleView;
    @BindView(R.id.gallery_button_count) TextView galleryButtonCount;
    @BindView(R.id.date_init) protected TextView dateInit;
    @BindView(R.id.date_end) protected TextView dateEnd;
    @BindView(R.id.sbp) protected TextInputEditText sbp;
    @BindView(R.id.altitude) protected TextInputEditText altitude;
    @BindView(R.id.area) protected TextInputEditText area;
    @BindView(R.id.area_type) protected Spinner areaType;
    @BindView(R.id.kind) protected TextInputEditText kind;
    @BindView(R.id.evolutionary_stage) protected Spinner evolutionaryStage;

    protected long plotId;
    protected String plotName;
    protected long treatmentTypeId;
    /**
     * The step number (ts_step), as SoyTreatmentActivity reads it.
     */
    protected long treatmentStepId;
    /**
     * The stored config; the values not shown here (latitude, longitude) go on unchanged.
     */
    protected SoyPlotConfigModel plotConfigModel;

    /**
     * Loaded once in onCreate. The spinners and the position lookups use the same arrays, so
     * positions and indexes agree.
     */
    protected AreaTypeModel[] areaTypes;
    protected EvolutionaryStageModel[] evolutionaryStages;

    public static void newInstance(Activity activity, long plotId, String plotName, long treatmentTypeId, long treatmentStepId) {
        Intent intent = new Intent(activity, SoyPlotConfigActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        // The step is always put, unlike the corn screen's optional UUID.
        intent.putExtra(TREATMENT_STEP_ID, treatmentStepId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soy_plot_config);
        // Must come after setContentView, so that the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            plotId = extras.getLong(PLOT_ID);
            plotName = extras.getString(PLOT_NAME);
            treatmentTypeId = extras.getLong(TREATMENT_TYPE_ID);
            // Without extras, the ids stay 0.
            treatmentStepId = extras.getLong(TREATMENT_STEP_ID);
        }

        titleView.setText(plotName);

        areaTypes = new AreaTypeTable().getAll();
        evolutionaryStages = new EvolutionaryStageTable().getAll();
        areaType.setAdapter(new AreaTypeAdapter(this, areaTypes));
        evolutionaryStage.setAdapter(new EvolutionaryStageAdapter(this, evolutionaryStages));

        // Decimal fields accept either separator and show the locale's one.
        sbp.addTextChangedListener(TextFormatHelper.decimalValueWatcher(sbp));
        altitude.addTextChangedListener(TextFormatHelper.decimalValueWatcher(altitude));
        area.addTextChangedListener(TextFormatHelper.decimalValueWatcher(area));

        // The config is read from the plot on every creation, never from a report.
        plotConfigModel = new PlotTable().getPlot(plotId).getSoyPlotConfig();
        // A fresh model lets onNextClick write its fields when the plot has no soy config yet.
        if (plotConfigModel == null) {
            plotConfigModel = new SoyPlotConfigModel();
        }

        // Views restored after a recreation keep what the user entered over these values.
        dateInit.setText(plotConfigModel.sowingTimeInit);
        dateEnd.setText(plotConfigModel.sowingTimeEnd);
        sbp.setText(StringHelper.toString(plotConfigModel.spaceBetweenPlants));
        altitude.setText(StringHelper.toString(plotConfigModel.altitude));
        area.setText(StringHelper.toString(plotConfigModel.area));
        kind.setText(plotConfigModel.kind);
        // Both spinners are positioned by looking up the stored ids in the arrays loaded above.
        areaType.setSelection(getPosition(areaTypes, plotConfigModel.areaType));
        evolutionaryStage.setSelection(getPosition(evolutionaryStages, plotConfigModel.evolutionaryStage));
    }

    /**
     * Reads a decimal typed with either separator; empty or unparsable text gives 0.
     */
    protected double getDouble(TextView textView) {
        try {
            // Commas become dots first, so "2,5" gives 2.5. Empty text, or "1.000,5" (which turns
            // into "1.000.5"), throws and gives 0.
            return Double.parseDouble(textView.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens a date picker on today's date that writes the chosen day as dd/MM/yyyy.
     */
    protected void pickDate(TextView dateView) {
        // The picker always starts on today, not on the date already in the field.
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are 0-based, so the month gets +1. Day 5 of month index 2 becomes
        // "05/03/" followed by the four-digit year.
        new DatePickerDialog(this,
                (view, year, month, dayOfMonth) -> dateView.setText(String.format("%02d/%02d/%04d", dayOfMonth, month + 1, year)),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    @OnClick(R.id.date_init)
    protected void onStartDateClick(View view) {
        // Both date fields use the same picker; only the view written to differs.
        pickDate(dateInit);
    }

    @OnClick(R.id.date_end)
    protected void onEndDateClick(View view) {
        pickDate(dateEnd);
    }

    @OnClick(R.id.next_button)
    protected void onNextClick() {
        hideSoftKeyboard();
        // Each Next click overwrites these fields on the same model object. Going back and
        // pressing Next again sends the latest values.
        plotConfigModel.sowingTimeInit = dateInit.getText().toString();
        plotConfigModel.sowingTimeEnd = dateEnd.getText().toString();
        plotConfigModel.spaceBetweenPlants = getDouble(sbp);
        plotConfigModel.altitude = getDouble(altitude);
        plotConfigModel.area = getDouble(area);
        plotConfigModel.kind = kind.getText().toString();
        plotConfigModel.areaType = getSelectedId(areaType);
        plotConfigModel.evolutionaryStage = getSelectedId(evolutionaryStage);

        // The model is passed on together with the step number read from the intent.
        SoyTreatmentActivity.newInstance(this, plotId, plotName, treatmentTypeId, plotConfigModel, treatmentStepId);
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
        // Only the close result is passed up. Any other result, or a plain back press, leaves this
        // screen open for editing and another Next.
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the opening slide and runs on every finish, including the close path.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected void updatePhotoCount() {
        // Skipped when the badge field is null.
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
        // Runs on every resume, so the badge reflects changes made in GalleryActivity.
        updatePhotoCount();
    }
}
