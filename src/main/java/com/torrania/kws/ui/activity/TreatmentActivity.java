/*
 * Runs one treatment session over a plot. It reads plot and treatment ids from the launching
 * Intent, builds a pager with one tab per treatment step, and keeps for every step a map from pass
 * index to that pass's field values. The pass index current decides which pass the provider
 * methods read and write, and the new and previous buttons move it, adding blank passes when
 * needed. After each change the end button is enabled only when every pass of every step is either
 * fully filled or fully empty, and the tab titles show counts of complete passes. The end button
 * hands the steps to a result screen.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.ui.adapter.TreatmentStepsPagerAdapter;
import com.torrania.kws.ui.listener.TreatmentFieldProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TreatmentActivity extends BaseActivity implements TreatmentFieldProvider {

    /**
     * Request code that both newInstance methods use when starting this screen for a result.
     */
    public static final int REQUEST_CODE = 2;

    protected static final String TREATMENT_TYPE_ID = "treatmentTypeId";
    protected static final String PLOT_NAME = "plotName";
    protected static final String PLOT_ID = "plotId";
    protected static final String PLOT_CONFIG_MODEL = "plotConfigModel";
    /**
     * STEP holds a 1-based step number, which onPostCreate turns into the 0-based pager page.
     */
    protected static final String STEP = "step";
    protected static final String CONTINUE_TREATMENT_UUID = "continueTreatmentUUID";
    protected static final String STEPS_MODEL = "treatmentStepsModel";
    @BindView(R.id.title)
    protected TextView titleView;
    @BindView(R.id.sliding_tabs)
    protected TabLayout tabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.prev_stop_button)
    protected Button prevStopButton;
    @BindView(R.id.new_stop_button)
    protected Button newStopButton;
    @BindView(R.id.end_button)
    protected View endButton;
    @BindView(R.id.gallery_button_count)
    TextView galleryButtonCount;
    /**
     * current is the 0-based index of the pass being edited and the key into each step's passes
     * map. currentPass is the number shown on the new-pass button, which can be offset by passes
     * already stored for a continued treatment.
     */
    protected int current = 0;
    protected int currentPass = 0;
    protected String plotName;
    protected long plotId;
    protected long treatmentTypeId;
    protected String continueTreatmentUUID;
    protected PlotConfigModel plotConfigModel;
    /**
     * maxSteps comes from the treatment type's field table. maxPasses is the largest per-step
     * limit, and a value of 0 puts no limit on new passes.
     */
    protected int maxSteps;
    protected int maxPasses;
    protected TreatmentStepsPagerAdapter adapter;
    protected TreatmentStepsModel steps;


    /**
     * Cache of field definitions keyed by 1-based step number, filled lazily by getFieldModels.
     */
    protected Map<Integer, TreatmentTypeFieldModel[]> fieldModels = new HashMap<>();

    /**
     * Resumes with an existing steps model, passed as a Gson JSON string that onPostCreate parses
     * back. The UUID extra is left out when null, so it reads back as null.
     */
    public static void newInstance(Activity context, long plotId, String plotName, long treatmentTypeId, PlotConfigModel plotConfigModel, int step, TreatmentStepsModel stepModel, String continueTreatmentUUID) {
        Intent intent = new Intent(context, TreatmentActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
        intent.putExtra(STEP, step);
        intent.putExtra(STEPS_MODEL, new Gson().toJson(stepModel));
        if (continueTreatmentUUID != null) {
            intent.putExtra(CONTINUE_TREATMENT_UUID, continueTreatmentUUID);
        }
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Starts a fresh session on step 1 with no steps model, so onPostCreate creates empty steps
     * sized by maxSteps.
     */
    public static void newInstance(Activity context, long plotId, String plotName, long treatmentTypeId, PlotConfigModel plotConfigModel, String continueTreatmentUUID) {
        Intent intent = new Intent(context, TreatmentActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
        intent.putExtra(STEP, 1);
        if (continueTreatmentUUID != null) {
            intent.putExtra(CONTINUE_TREATMENT_UUID, continueTreatmentUUID);
        }
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment);
        // Slide animation on entering; finish plays the reverse.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound here rather than in onCreate, so the view fields stay null until
        // onPostCreate runs.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            plotId = extras.getLong(PLOT_ID);
            plotName = extras.getString(PLOT_NAME);
            treatmentTypeId = extras.getLong(TREATMENT_TYPE_ID);
            plotConfigModel = (PlotConfigModel) extras.getSerializable(PLOT_CONFIG_MODEL);

            TreatmentTypeFieldTable treatmentTypeFieldTable = new TreatmentTypeFieldTable();

            // maxSteps must be set before the steps model and the adapter are built, because both
            // are sized by it.
            maxSteps = treatmentTypeFieldTable.getNumSteps(treatmentTypeId);

            // Steps restored by the state saver keep the entered passes; else the passed steps model
            // is used, or empty steps.
            if (steps == null) {
                steps = extras.containsKey(STEPS_MODEL) ? new Gson().fromJson(extras.getString(STEPS_MODEL), TreatmentStepsModel.class) : new TreatmentStepsModel(maxSteps);
            }

            continueTreatmentUUID = extras.getString(CONTINUE_TREATMENT_UUID);

            // A continued treatment starts one past the number of passes already stored for that
            // UUID, so a stored count of 2 makes currentPass 3 before addNewPass raises it to 4.
            // A restored current adds its passes.
            currentPass = current;
            // An empty UUID counts as no continuation.
            if (continueTreatmentUUID != null && !TextUtils.isEmpty(continueTreatmentUUID)) {
                currentPass += new TreatmentFieldTable().getCurrentPasses(continueTreatmentUUID) + 1;
            }
        }

        titleView.setText(plotName);

        // Needs maxSteps to be set first; its result decides whether the new-pass button shows.
        calcMaxPasses();

        adapter = new TreatmentStepsPagerAdapter(getSupportFragmentManager(), treatmentTypeId, maxSteps);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Creates the blank pass at index current in every step if it is missing (index 0 on a
        // fresh start) and sets the first button label. With current 0, currentPass goes from 0 to
        // 1.
        addNewPass(current);
        // Opens at the given step (1 when none was passed).
        if (extras != null) {
            viewPager.setCurrentItem(extras.getInt(STEP, 1) - 1);
        }

        // Asks the pager for another layout 250 ms after setup. The Handler is made on the main
        // thread, so the inner runOnUiThread runs at once.
        new Handler().postDelayed(() -> runOnUiThread(() -> viewPager.requestLayout()), 250);
    }

    /**
     * Builds one blank pass: a temp model for each field, keyed by field id and tagged with
     * passId.
     */
    protected HashMap<Long, TreatmentFieldTempModel> getNewPass(TreatmentTypeFieldModel[] fieldModels, int passId) {
        HashMap<Long, TreatmentFieldTempModel> pass = new HashMap<>();

        for (TreatmentTypeFieldModel field : fieldModels) {
            TreatmentFieldTempModel treatmentFieldTempModel = new TreatmentFieldTempModel(field, passId);
            pass.put(field.getId(), treatmentFieldTempModel);
        }
        return pass;
    }

    /**
     * Only raises maxPasses and never lowers it. Example: step limits 2, 0 and 3 give maxPasses 3.
     */
    protected void calcMaxPasses() {
        for (int i = 0; i < maxSteps; i++) {
            TreatmentStepModel treatmentStepModel = new TreatmentStepTable().getStep(treatmentTypeId, i + 1);
            if (treatmentStepModel.getMaxPasses() > maxPasses) {
                maxPasses = treatmentStepModel.getMaxPasses();
            }
        }
    }


    /**
     * Steps back one pass and moves current and currentPass together. Passes after current stay in
     * the model, so moving forward again reuses them. With maxPasses 3, landing on current 2 hides
     * the new button.
     */
    protected void goPrevPass() {
        if (current > 0) {
            current--;
            currentPass--;
            if (maxPasses == 0 || maxPasses != current + 1) {
                newStopButton.setVisibility(View.VISIBLE);
                newStopButton.setText(getString(R.string.next_recount, currentPass));
            } else {
                newStopButton.setVisibility(View.GONE);
            }

            // Tells the adapter its data changed, so the pages reflect the newly selected pass.
            adapter.notifyDataSetChanged();
            prevStopButton.setEnabled(current > 0);
            checkReadyStatus();
            countSteps();
        }
    }

    protected void addNewPass(int passId) {
        // Only step 0 is checked, because the loop below adds a pass to every step at once.
        boolean newSet = steps.getStep(0).passes.get(passId) == null;

        if (newSet) {
            for (int i = 0; i < maxSteps; i++) {
                addNewPass(i + 1, passId, getFieldModels(i + 1));
            }
        }

        currentPass++;
        // Example: maxPasses 2 with passId 1 hides the button, since index 1 is the second and
        // last allowed pass. With maxPasses 0 the button always shows.
        if (maxPasses == 0 || maxPasses != passId + 1) {
            newStopButton.setVisibility(View.VISIBLE);
            // The label reads new when the pass was just created and next when it already existed.
            newStopButton.setText(getString(newSet ? R.string.new_recount : R.string.next_recount, currentPass));
        } else {
            newStopButton.setVisibility(View.GONE);
        }

        for (int i = 0; i < maxSteps; i++) {
            // Notifies each step's fragment of the pass change.
            adapter.getTreatmentStepFragment(i).onNewPass();
        }

        prevStopButton.setEnabled(current > 0);
        checkReadyStatus();
        countSteps();
    }

    protected void addNewPass(int step, int passId, TreatmentTypeFieldModel[] fieldModels) {
        // step is 1-based while the steps model is indexed from 0; an existing pass at passId is
        // replaced.
        steps.getStep(step - 1).passes.put(passId, getNewPass(fieldModels, passId));
    }

    @Override
    public void onBackPressed() {
        // Leaves only when the user confirms; the default back handling runs from the positive
        // callback.
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.back_sure)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((materialDialog, dialogAction) -> super.onBackPressed())
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.prev_stop_button)
    protected void onPrevStopButtonClick() {
        goPrevPass();
    }

    @OnClick(R.id.new_stop_button)
    protected void onNewStopButtonClick() {
        // The pre-increment moves current forward before addNewPass creates or reuses that pass.
        addNewPass(++current);
    }

    @OnClick(R.id.end_button)
    protected void onEndClick() {
        TreatmentResultActivity.newInstance(this, plotId, treatmentTypeId, steps, plotConfigModel, continueTreatmentUUID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A close code from a later screen is passed on and this screen closes too, so the screen
        // that started it sees the same code.
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }

    @Override
    public TreatmentTypeFieldModel[] getFieldModels(int step) {
        // A null from the table is not cached, so that step is queried again on the next call.
        if (fieldModels.get(step) != null) {
            return fieldModels.get(step);
        }

        fieldModels.put(step,  new TreatmentTypeFieldTable().getStep(treatmentTypeId, step));
        return fieldModels.get(step);
    }

    @Override
    public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel, int step) {
        // Reads from the pass at index current. The -1 returned for an absent field matches the
        // empty marker used by the readiness checks.
        TreatmentFieldTempModel fieldTemp = steps.getStep(step - 1).passes.get(current).get(treatmentTypeFieldModel.getId());
        return fieldTemp != null ? fieldTemp.getValue() : -1;
    }

    @Override
    public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, int step, double value) {
        TreatmentFieldTempModel fieldTemp = steps.getStep(step - 1).passes.get(current).get(treatmentTypeFieldModel.getId());
        if (fieldTemp != null) {
            // Unknown fields are ignored, but readiness is rechecked either way.
            fieldTemp.setValue(value);
        }
        checkReadyStatus();
    }

    /**
     * s is a 0-based step index.
     */
    protected boolean isStepReady(int s) {

        TreatmentPassesModel treatmentPassesModel = steps.getStep(s);
        HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes = treatmentPassesModel.getPasses();

        // A pass is acceptable when all of its fields are filled or none are (-1 marks an empty field)
        for (HashMap<Long, TreatmentFieldTempModel> pass : passes.values()) {
            // A pass with no fields stays both all empty and all ready, so it never blocks the
            // step.
            boolean allEmpty = true;
            boolean allReady = true;

            for (TreatmentFieldTempModel field : pass.values()) {
                if (field.getValue() == -1) {
                    allReady = false;
                } else {
                    allEmpty = false;
                }
            }

            // Example: field values 5, -1 and 3 make the pass half filled, so the step is not
            // ready.
            if (!allReady && !allEmpty) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when there are no steps.
     */
    public boolean isReady() {
        for (int s = 0; s < steps.getCount(); s++) {
            if (!isStepReady(s)) {
                return false;
            }
        }
        return true;
    }

    public void checkReadyStatus() {
        endButton.setEnabled(isReady());
    }

    /**
     * Unlike isStepReady, only fully filled passes count here. An all-empty pass is skipped, while
     * a pass with no fields counts as complete.
     */
    protected int countCompletePasses(int s) {
        TreatmentPassesModel treatmentPassesModel = steps.getStep(s);
        HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes = treatmentPassesModel.getPasses();

        int completePasses = 0;

        for (HashMap<Long, TreatmentFieldTempModel> pass : passes.values()) {
            boolean allFilled = true;

            for (TreatmentFieldTempModel field : pass.values()) {
                if (field.getValue() == -1) {
                    allFilled = false;
                    break;
                }
            }

            if (allFilled) {
                completePasses++;
            }

        }
        return completePasses;
    }

    public void countSteps() {
        for (int i = 0; i < steps.getCount(); i++) {
            // Titles read like " (2) ", giving the number of complete passes in that step.
            adapter.setTreatmentStepTitle(i, " (" + countCompletePasses(i) + ") ");
        }
        // The adapter is set again so the pager and its linked tabs show the new titles.
        viewPager.setAdapter(adapter);
    }

    @OnClick(R.id.gallery_button)
    protected void onGalleryClick() {
        GalleryActivity.newInstance(this);
    }

    protected void updatePhotoCount() {

        // Skips the update while the badge view is not bound.
        if (galleryButtonCount != null) {
            int count = new FileTable().getTemporalDirtyCount();
            galleryButtonCount.setText(String.valueOf(count));
            // The badge hides when the count is zero.
            galleryButtonCount.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as coming back from the gallery, so the badge
        // stays current.
        updatePhotoCount();
    }
}
