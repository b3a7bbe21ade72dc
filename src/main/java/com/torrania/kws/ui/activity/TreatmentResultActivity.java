/*
 * Shows the result screen for a plot treatment: a row of evaluation types, a tabbed pager of
 * treatment stages and a description field. It either builds a new treatment to save or shows a
 * stored one read-only. Callers start it through newInstance, which packs ids, a plot config and
 * stage data into the intent. onPostCreate binds the views and unpacks the extras, then reaches
 * init either directly or through initFromTreatment; that lookup succeeds locally or runs again
 * after a network request. init preselects an evaluation through evaluateResult, and onSaveClick
 * writes the treatment, its field values and pending files to local tables before starting
 * delivery and upload.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel;
import com.torrania.kws.domain.table.EvaluationTypeTable;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldEvaluationTable;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.PlotConfigService;
import com.torrania.kws.infrastructure.service.TreatmentFieldValueService;
import com.torrania.kws.infrastructure.service.TreatmentService;
import com.torrania.kws.infrastructure.service.network.FilePostService;
import com.torrania.kws.infrastructure.service.request.TreatmentGetRequest;
import com.torrania.kws.ui.adapter.EvaluationTypeAdapter;
import com.torrania.kws.ui.adapter.TreatmentStepsViewPagerAdapter;
import com.evernote.android.state.State;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TreatmentResultActivity extends BaseActivity {

    /**
     * Request code used by both newInstance overloads; after a save the activity answers with
     * GenericResultCode.RESULT_CODE_CLOSE.
     */
    public static final int REQUEST_CODE = 1;

    public static final String PLOT_ID = "plotId";
    /**
     * onPostCreate reads this key, but neither newInstance overload puts it, so launches through
     * them arrive with treatmentId 0 and take the new-treatment path.
     */
    public static final String TREATMENT_ID = "treatmentId";

    /**
     * Keys used only inside this class: STEPS and TREATMENT_HISTORY carry Gson JSON strings, while
     * PLOT_CONFIG_MODEL and TREATMENT carry Serializable objects.
     */
    protected static final String STEPS = "treatmentStepsModel";
    protected static final String TREATMENT = "treatment";
    protected static final String CONTINUE_TREATMENT_UUID = "continueTreatmentUUID";
    protected static final String TREATMENT_TYPE_ID = "treatmentTypeId";
    protected static final String PLOT_CONFIG_MODEL = "plotConfigModel";
    protected static final String TREATMENT_HISTORY = "treatmentHistory";

    @State
    protected EvaluationTypeModel[] evaluationTypes;
    @BindView(R.id.evaluation_types)
    protected RecyclerView evaluationTypesView;
    protected EvaluationTypeAdapter evaluationTypeAdapter;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    @BindView(R.id.sliding_tabs)
    protected TabLayout tabLayout;
    @BindView(R.id.save_button)
    protected Button saveButton;
    @BindView(R.id.close_button)
    protected Button closeButton;
    @BindView(R.id.result_description)
    protected EditText resultDescription;
    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;

    @BindView(R.id.gallery_button)
    ImageView galleryButton;

    @BindView(R.id.gallery_button_count)
    TextView galleryButtonCount;

    @BindView(R.id.title)
    protected TextView titleView;

    @State
    protected PlotConfigModel plotConfigModel;
    @State
    protected PlotModel plot;
    /**
     * Non-null only when a stored or passed-in treatment is shown; init uses this to make the
     * screen read-only.
     */
    @Nullable
    @State
    protected TreatmentBaseModel treatmentModel;
    /**
     * Stage history keyed by stage number; onSaveClick walks it stage by stage, so it must be set
     * before a save.
     */
    @Nullable
    @State
    protected TreatmentHistoryModel stages;
    @Nullable
    @State
    protected TreatmentTypeFieldEvaluationModel[] treatmentTypeFieldEvaluationModels;
    @Nullable
    @State
    protected String continueTreatmentUUID;


    @State
    protected long plotId;
    @State
    protected long treatmentId;

    /**
     * Id of the network request issued when the treatment is missing locally; the request
     * callbacks compare against it and ignore every other request.
     */
    @State
    protected long treatmentGetRequestId;
    @State
    protected long treatmentTypeId;
    @BindView(R.id.loader_container)
    protected RelativeLayout loaderContainer;
    @BindView(R.id.loading_text)
    protected TextView loadingText;

    /**
     * Opens the screen on an existing stage history, sent as JSON under TREATMENT_HISTORY. No
     * STEPS extra is put, so onPostCreate skips buildContinueTreatment and keeps this history
     * unchanged. A non-null treatmentBaseModel makes init show the read-only layout.
     */
    public static void newInstance(Activity context, long plotId, long treatmentTypeId,
                                   TreatmentHistoryModel stages, PlotConfigModel plotConfigModel,
                                   TreatmentBaseModel treatmentBaseModel) {

        Intent intent = new Intent(context, TreatmentResultActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);

        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);

        intent.putExtra(TREATMENT_HISTORY, new Gson().toJson(stages));

        intent.putExtra(TREATMENT, treatmentBaseModel);

        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens the screen on new step data, sent as JSON under STEPS. continueTreatmentUUID is put
     * only when non-null; when it is absent, getString returns null and buildContinueTreatment
     * starts a fresh history at stage 0.
     */
    public static void newInstance(Activity context, long plotId, long treatmentTypeId,
                                   TreatmentStepsModel treatmentStepsModel,
                                   PlotConfigModel plotConfigModel,
                                   @Nullable String continueTreatmentUUID) {

        Intent intent = new Intent(context, TreatmentResultActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(STEPS, new Gson().toJson(treatmentStepsModel));
        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);

        if (continueTreatmentUUID != null)
            intent.putExtra(CONTINUE_TREATMENT_UUID, continueTreatmentUUID);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_result);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Views are bound here, after setContentView in onCreate; every view access below depends
        // on this call.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();


        // requestDisallowInterceptTouchEvent propagates up the parent chain. Touching the
        // description stops its ancestors from intercepting the gesture, so the text can scroll
        // inside itself; touching elsewhere in the scroll view lifts that block again. Both
        // listeners return false, so normal touch handling still runs.
        scrollView.setOnTouchListener((v, event) -> {
            resultDescription.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });

        resultDescription.setOnTouchListener((v, event) -> {
            resultDescription.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        if (null != extras) {
            plotId = extras.getLong(PLOT_ID);

            treatmentId = extras.getLong(TREATMENT_ID);
            // treatmentId 0 means no stored treatment is named, so everything comes from the
            // extras. Gson returns null for a missing STEPS or TREATMENT_HISTORY string, and that
            // is how the two newInstance overloads are told apart.
            if (treatmentId == 0) {
                treatmentTypeId = extras.getLong(TREATMENT_TYPE_ID);
                TreatmentStepsModel steps = new Gson().fromJson(extras.getString(STEPS), TreatmentStepsModel.class);

                plotConfigModel = (PlotConfigModel) extras.getSerializable(PLOT_CONFIG_MODEL);
                plot = new PlotTable().getPlot(plotId);
                treatmentModel = (TreatmentBaseModel) extras.getSerializable(TREATMENT);
                continueTreatmentUUID = extras.getString(CONTINUE_TREATMENT_UUID);
                stages = new Gson().fromJson
                        (extras.getString(TREATMENT_HISTORY), TreatmentHistoryModel.class);

                // Only the STEPS overload yields non-null steps; buildContinueTreatment then
                // replaces the stages read just above.
                if (steps != null) {
                    buildContinueTreatment(steps);
                }
                init();
            } else {
                // Stored treatment: show the loader and try the local table first. Only when no
                // row exists is a request sent; onRequestSuccess retries the lookup and
                // onRequestFinished hides the loader.
                loadingText.setText(getString(R.string.recovering_report));
                loaderContainer.setVisibility(View.VISIBLE);
                plot = new PlotTable().getPlot(plotId);
                if (!initFromTreatment(treatmentId)) {
                    treatmentGetRequestId = TreatmentGetRequest.getFromPlot(plotId);
                    getRequestReceiverService().addRequest(treatmentGetRequestId);
                }

            }
            if (titleView != null && plot != null) {
                titleView.setText(plot.getName());
            }
        }

        // Runs on every path, even with no extras: a missing plot, or a zero female or male count,
        // shows a message whose button finishes the activity.
        if (plot == null || plot.getFemaleCount() == 0 || plot.getMaleCount() == 0) {
            alertMessage(
                    "El lote no posee completada la información de número de machos o hembras, no se puede realizar informe sin esto.\n" +
                            "Configure el lote desde el sitio de administración.",
                    (dialog, which) -> finish());
        }
    }

    /**
     * Fills the views from treatmentTypeId, plotId, stages, plotConfigModel and treatmentModel, so
     * callers set those fields first; onPostCreate and initFromTreatment both do. evaluateResult
     * at the end needs the adapter and the evaluation models built here.
     */
    protected void init() {

        evaluationTypes = new EvaluationTypeTable().getAll();


        evaluationTypesView.setHasFixedSize(true);
        LinearLayoutManager etLayoutManager = new LinearLayoutManager(this);
        etLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        if (evaluationTypes != null && evaluationTypesView != null) {
            //noinspection ConstantConditions
            evaluationTypeAdapter = new EvaluationTypeAdapter(evaluationTypes, treatmentModel == null);
            evaluationTypesView.setAdapter(evaluationTypeAdapter);
        }

        evaluationTypesView.setLayoutManager(etLayoutManager);


        treatmentTypeFieldEvaluationModels = new TreatmentTypeFieldEvaluationTable()
                .getFromTreatmentType(treatmentTypeId);

        viewPager.setAdapter(new TreatmentStepsViewPagerAdapter(this,
                getSupportFragmentManager(),
                treatmentTypeId, plotId, stages, plotConfigModel, treatmentModel != null ?
                treatmentModel.getUuid() : null));
        tabLayout.setupWithViewPager(viewPager);

        // A shown treatment gets an uneditable description with its text, and both save and
        // gallery are hidden. A new one hides only close, so exactly one of save and close is
        // visible.
        if (treatmentModel != null) {
            resultDescription.setKeyListener(null);
            resultDescription.setFocusable(false);
            resultDescription.setCursorVisible(false);
            resultDescription.setText(treatmentModel.getDescription());
            saveButton.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // Requests another layout pass of the pager 250 ms later, on the UI thread.
        new Handler().postDelayed(() -> runOnUiThread(() -> viewPager.requestLayout()), 250);

        evaluateResult();
        loaderContainer.setVisibility(View.GONE);
    }

    /**
     * Trims the first pass of the first step of stage 0 with cleanPassesKeepFirst; the null checks
     * make it do nothing when either is missing.
     */
    protected void cleanContinueTreatment(TreatmentHistoryModel stages) {
        TreatmentStepsModel step1 = stages.getStage(0);
        if (step1 != null) {
            TreatmentPassesModel pass1 = step1.getStep(0);
            if (pass1 != null)
                pass1.cleanPassesKeepFirst();
        }
    }

    /**
     * With a non-empty continueTreatmentUUID, the stored history is loaded and trimmed, and steps
     * are appended as the next stage. For example, stored stages 0 to 2 give getMaxNumStage() 2,
     * so steps become stage 3. A null or empty UUID starts a new history with steps as stage 0.
     */
    protected void buildContinueTreatment(TreatmentStepsModel steps) {
        if (continueTreatmentUUID != null) {
            if (continueTreatmentUUID.length() != 0) {
                stages = new TreatmentService().getHistoryFromUUID(continueTreatmentUUID);
                cleanContinueTreatment(stages);
                int stageCount = stages.getMaxNumStage() + 1;
                steps.setToStage(stageCount);
                stages.setStage(stageCount, steps);
                return;
            }
        }
        stages = new TreatmentHistoryModel();
        stages.setStage(0, steps);
    }

    /**
     * Preselects an evaluation type in the adapter. When phenoMale1State is 65, position 0 is
     * chosen. Otherwise level starts at 1, and each field-1 row whose value reaches its trigger
     * sets level to that row's getEtId(); the last match in array order wins. Level is used only
     * if some field-11 row also reaches its trigger, giving position max(0, level-1). Example:
     * field 1 value 12 against trigger 10 with etId 3, plus field 11 over its trigger, gives
     * position 2; without the field-11 match the position is 0.
     */
    protected void evaluateResult() {
        // state 65 and field type ids 1 and 11 are fixed values of the backend data
        if (plotConfigModel.phenoMale1State != 65L) {
            int level = 1;
            boolean flamingPercent = false;
            if (treatmentTypeFieldEvaluationModels != null) {
                for (TreatmentTypeFieldEvaluationModel treatmentTypeFieldEvaluationModel :
                        treatmentTypeFieldEvaluationModels) {
                    if (treatmentTypeFieldEvaluationModel.getTtfId() == 1L) {
                        if (getTreatmentFieldValue(treatmentTypeFieldEvaluationModel.getTtfId()) >=
                                treatmentTypeFieldEvaluationModel.getTrigger()) {
                            level = treatmentTypeFieldEvaluationModel.getEtId();
                        }
                    } else if (treatmentTypeFieldEvaluationModel.getTtfId() == 11L) {
                        if (getTreatmentFieldValue(treatmentTypeFieldEvaluationModel.getTtfId()) >=
                                treatmentTypeFieldEvaluationModel.getTrigger()) {
                            flamingPercent = true;
                        }
                    }
                }
            }
            if (flamingPercent) {
                evaluationTypeAdapter.setLastCheckedPosition(Math.max(0, level - 1));
            } else {
                evaluationTypeAdapter.setLastCheckedPosition(0);
            }
        } else {
            evaluationTypeAdapter.setLastCheckedPosition(0);
        }
    }

    public double getTreatmentFieldValue(long id) {
        // Computed by TreatmentFieldValueService from the current stages and plot, with 0 passed
        // as the last argument.
        return new TreatmentFieldValueService().getTreatmentFieldValue(id, stages, plot, 0);
    }

    @OnClick(R.id.save_button)
    protected void onSaveClick() {
        // The button is disabled before any write and never re-enabled, since the method ends in
        // finish().
        saveButton.setEnabled(false);
        TreatmentTempModel treatmentTempModel = new TreatmentTempModel();
        treatmentTempModel.setTtId(treatmentTypeId);
        treatmentTempModel.setDescription(resultDescription.getText().toString());
        treatmentTempModel.setEvaluationType(evaluationTypeAdapter.getChecked().getId());
        treatmentTempModel.setPlotId(plotId);
        // A fresh random UUID ties this treatment to the file links saved below.
        treatmentTempModel.setUuid(UUID.randomUUID().toString());
        // The plot config is stored as JSON, and the same string is copied to the plot through
        // updateInfo near the end.
        treatmentTempModel.setInfo(new Gson().toJson(plotConfigModel));
        treatmentTempModel.setTimestamp(new DateService().getDateTimeString());
        treatmentTempModel.generateFields();
        // save() comes before the loops because the file links read getUuid() and the field rows
        // read getId() from this model.
        treatmentTempModel.save();
        TreatmentFileTable treatmentFileTable = new TreatmentFileTable();
        List<FileModel> fileModelList = new FileTable().getTemporalDirty();
        // Each file from getTemporalDirty gets dirty set to 1 and is saved, then linked to this
        // treatment's UUID; an empty or null list links nothing.
        if (fileModelList != null && !fileModelList.isEmpty()) {
            for (FileModel fileModel : fileModelList) {
                fileModel.setDirty(1);
                fileModel.save();
                treatmentFileTable.save(new TreatmentFileModel(fileModel.getId(),
                        treatmentTempModel.getUuid()));
            }
        }

        TreatmentFieldTempTable treatmentFieldTempTable = new TreatmentFieldTempTable();

        // Flattens the history into one inserted row per field, for every pass of every step of
        // every stage. Each row is tagged with its stage key and the treatment id. A field with a
        // non-zero id is first replaced by the model that toTreatmentFieldTempModel returns, and
        // the tags are set on that replacement.
        for (Map.Entry<Integer, TreatmentStepsModel> integerTreatmentStepsModelEntry : stages.entrySet()) {
            for (int i = 0; i < integerTreatmentStepsModelEntry.getValue().getCount(); i++) {
                TreatmentPassesModel step = integerTreatmentStepsModelEntry.getValue().getStep(i);
                for (int j = 0; j < step.getCount(); j++) {
                    HashMap<Long, TreatmentFieldTempModel> pass = step.getPass(j);
                    for (TreatmentFieldTempModel treatmentFieldTempModel : pass.values()) {
                        TreatmentFieldTempModel model = treatmentFieldTempModel;
                        if (model.getId()!=0){
                            model = model.toTreatmentFieldTempModel();
                        }
                        model.setStage(integerTreatmentStepsModelEntry.getKey());
                        model.setTrId(treatmentTempModel.getId());
                        treatmentFieldTempTable.insert(model);
                    }
                }
            }
        }
        new PlotTable().updateInfo(plotId, treatmentTempModel.getInfo());
        // Once the local writes are done, delivery and the file upload service are started and the
        // caller receives RESULT_CODE_CLOSE.
        new TreatmentService().deliveryTreatments(this);
        FilePostService.startWithNetwork(this);
        setResult(GenericResultCode.RESULT_CODE_CLOSE);
        finish();
    }

    @OnClick(R.id.close_button)
    protected void onCloseClick() {
        finish();
    }

    /**
     * Looks up a treatment by local id. If found, it sets the type id, plot config, plot, model
     * and stage history, calls init and returns true. If no row exists, it returns false and
     * changes nothing; onPostCreate takes that as the cue to request the treatment over the
     * network.
     */
    protected boolean initFromTreatment(long treatmentId) {
        TreatmentModel treatmentModel = new TreatmentTable().getFromLocalId(treatmentId);
        if (treatmentModel != null) {
            TreatmentHistoryModel treatmentHistoryModel = new TreatmentService().getHistoryFromId(treatmentModel);

            treatmentTypeId = treatmentModel.getTtId();
            plotConfigModel = new PlotConfigService().getPlotConfig(treatmentModel.getPlotId(), treatmentModel.getUuid());
            plot = new PlotTable().getPlot(plotId);
            this.treatmentModel = treatmentModel;
            stages = treatmentHistoryModel;
            init();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onRequestSuccess(long requestId) {
        // The success callback re-runs the local lookup for treatmentId.
        if (requestId == treatmentGetRequestId) {
            initFromTreatment(treatmentId);
        }
    }

    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        // A failed treatment request shows a network error whose button finishes the activity.
        if (requestId == treatmentGetRequestId) {
            alertMessage(getString(R.string.network_error), (dialog, which) -> finish());
        }

    }

    @Override
    public void onRequestFinished(long requestId) {
        if (requestId == treatmentGetRequestId) {
            loaderContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.gallery_button)
    protected void onGalleryClick() {
        GalleryActivity.newInstance(this);
    }

    protected void updatePhotoCount() {
        // Shows the count from getTemporalDirtyCount on the gallery badge and hides the badge when
        // the count is 0; onResume calls it so the count refreshes on return from GalleryActivity.
        if (galleryButtonCount != null) {
            int count = new FileTable().getTemporalDirtyCount();
            galleryButtonCount.setText(String.valueOf(count));
            galleryButtonCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePhotoCount();
    }
}
