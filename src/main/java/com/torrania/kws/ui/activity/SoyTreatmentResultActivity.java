/*
 * Shows the stages of a soy treatment in a tabbed pager beside an evaluation-type chooser and a
 * description box, then either saves a new treatment or displays a stored one read-only.
 * newInstance packs the plot, steps, config and step id into the intent. onPostCreate reads them
 * and calls init directly for a new treatment; for an existing one it loads it through
 * initFromTreatment, falling back to a network request whose callbacks retry that load. init
 * builds the views and lets evaluateResult pick the evaluation type from the field values.
 * onSaveClick writes the treatment, its files and its stage fields to local tables and hands them
 * to the delivery and file services.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.datatype.SoyTreatmentStepNum;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.kws.domain.model.EvaluationTypeModel;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldEvaluationModel;
import com.torrania.kws.domain.table.AreaTypeTable;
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
import com.torrania.kws.ui.adapter.SoyTreatmentStepsViewPagerAdapter;
import com.evernote.android.state.State;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 
 * SoyTreatmentResultActivity
 * 
 * This activity manages the evaluation of a used soy treatment process or form.
 *
 */
public class SoyTreatmentResultActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; after a save the activity answers with
     * GenericResultCode.RESULT_CODE_CLOSE.
     */
    public static final int   REQUEST_CODE    = 1;

    public static final String PLOT_ID         = "plotId";
    public static final String TREATMENT_ID    = "treatmentId";

    /**
     * Intent extra keys; TREATMENT_HISTORY is read in onPostCreate but newInstance never puts it,
     * so in the new-treatment path that lookup yields null.
     */
    protected static final String STEPS                 = "treatmentStepsModel";
    protected static final String TREATMENT_HISTORY     = "treatmentHistory";
    protected static final String TREATMENT_TYPE_ID     = "treatmentTypeId";
    protected static final String TREATMENT_STEP_ID     = "treatmentStepId";
    protected static final String PLOT_CONFIG_MODEL     = "plotConfigModel";
    protected static final String TREATMENT             = "treatment";

    @State
    protected EvaluationTypeModel[] evaluationTypes;
    @State
    protected PlotModel plot;
    @State
    protected SoyPlotConfigModel plotConfigModel;
    @State
    protected TreatmentBaseModel treatmentModel;
    /**
     * Maps each stage number to its steps model; a new treatment starts with the passed steps as
     * stage 0, while a stored one gets the history rebuilt by TreatmentService.
     */
    @State
    protected TreatmentHistoryModel stages;
    @State
    protected TreatmentTypeFieldEvaluationModel[] treatmentTypeFieldEvaluationModels;
    @State
    protected long treatmentId;
    /**
     * Id of the pending TreatmentGetRequest, compared in the request callbacks so that replies to
     * other requests are ignored.
     */
    @State
    protected long treatmentGetRequestId;

    @BindView(R.id.loader_container)
    protected RelativeLayout loaderContainer;

    @BindView(R.id.loading_text)
    protected TextView loadingText;

    @BindView(R.id.scroll_view)
    protected ScrollView scrollView;

    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    @BindView(R.id.sliding_tabs)
    protected TabLayout tabLayout;

    @BindView(R.id.result_title)
    TextView resultTitle;

    @BindView(R.id.result_description)
    protected EditText resultDescription;

    @BindView(R.id.evaluation_types)
    protected RecyclerView evaluationTypesView;

    /**
     * Created in init only when the evaluation types load; it holds the selected evaluation type
     * that onSaveClick reads.
     */
    protected EvaluationTypeAdapter evaluationTypeAdapter;
    @State
    protected long plotId;
    @State
    protected long treatmentTypeId;
    @State
    protected long treatmentStepId;

    @BindView(R.id.title)
    protected TextView titleView;

    @BindView(R.id.save_button)
    protected Button saveButton;

    @BindView(R.id.close_button)
    protected Button closeButton;

    @BindView(R.id.gallery_button)
    ImageView galleryButton;

    @BindView(R.id.gallery_button_count)
    TextView galleryButtonCount;

    /**
     * Steps travel through the intent as a Gson JSON string, while the plot config and treatment
     * model go as Serializable extras; no TREATMENT_ID is put, so onPostCreate reads 0 and takes
     * the new-treatment path.
     */
    public static void newInstance(Activity context, long plotId, long treatmentTypeId, TreatmentStepsModel steps, SoyPlotConfigModel plotConfigModel, long treatmentStepId, TreatmentBaseModel treatmentBaseModel) {
        Intent i = new Intent(context, SoyTreatmentResultActivity.class);
        i.putExtra(PLOT_ID, plotId);
        i.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        i.putExtra(STEPS, new Gson().toJson(steps));
        i.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
        i.putExtra(TREATMENT_STEP_ID, treatmentStepId);
        i.putExtra(TREATMENT, treatmentBaseModel);
        context.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here because ButterKnife.bind in onPostCreate needs the views to
        // exist.
        setContentView(R.layout.activity_soy_treatment_result);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        // Both listeners return false so normal touch handling continues; touching the description
        // stops the parent from intercepting so the text box can scroll its own content, and
        // touching the scroll view hands scrolling back to the parent.
        scrollView.setOnTouchListener((v, event) -> {
            resultDescription.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        });

        resultDescription.setOnTouchListener((v, event) -> {
            resultDescription.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        TreatmentStepsModel steps;
        // Without extras nothing is loaded and none of the content views are filled.
        if (bundle != null) {
            plotId = bundle.getLong(PLOT_ID);
            treatmentId = bundle.getLong(TREATMENT_ID);


            //New treatment
            if (treatmentId == 0) {
                treatmentTypeId = bundle.getLong(TREATMENT_TYPE_ID);
                treatmentStepId = bundle.getLong(TREATMENT_STEP_ID);
                // Gson returns null for a null string, so steps and stages stay null when their
                // extras are missing.
                steps = new Gson().fromJson(bundle.getString(STEPS), TreatmentStepsModel.class);
                plotConfigModel = (SoyPlotConfigModel) bundle.getSerializable(PLOT_CONFIG_MODEL);
                plot = new PlotTable().getPlot(plotId);
                treatmentModel = (TreatmentBaseModel) bundle.getSerializable(TREATMENT);
                stages = new Gson().fromJson(bundle.getString(TREATMENT_HISTORY), TreatmentHistoryModel.class);

                // Passed steps replace whatever stages came from the extra with a fresh history
                // holding them as stage 0.
                if (steps != null) {
                    stages = new TreatmentHistoryModel();
                    stages.setStage(0, steps);
                }

                init();
            //Existing treatment, recovery model
            } else {
                // The loader stays visible until init hides it or the request finishes.
                loadingText.setText(getString(R.string.recovering_report));
                loaderContainer.setVisibility(View.VISIBLE);
                plot = new PlotTable().getPlot(plotId);
                // A treatment missing from the local table is fetched by plot, and
                // onRequestSuccess then retries this same local load; the request id is kept so
                // the callbacks can match it.
                if (!initFromTreatment(treatmentId)) {
                    getRequestReceiverService().addRequest(treatmentGetRequestId = TreatmentGetRequest.getFromPlot(plotId));
                }
            }

            if (titleView != null && plot != null) {
                titleView.setText(plot.getName());
            }
        }
    }

    /**
     * Fills every view from fields that must already be set (stages, plot, treatmentModel,
     * treatmentTypeId, treatmentStepId), so both onPostCreate and initFromTreatment assign those
     * before calling it; it ends by hiding the loader.
     */
    protected void init() {
        evaluationTypes = new EvaluationTypeTable().getAll();
        evaluationTypesView.setHasFixedSize(true);
        LinearLayoutManager etLayoutManager = new LinearLayoutManager(this);
        etLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        if (evaluationTypes != null && evaluationTypesView != null) {
            // Only two types are offered, the first and the last in table order; with a single
            // stored type both slots hold it. Positions 0 and 1 here are the positions
            // evaluateResult selects.
            EvaluationTypeModel[] filteredTypes = new EvaluationTypeModel[2];
            filteredTypes[0] = evaluationTypes[0];
            filteredTypes[1] = evaluationTypes[evaluationTypes.length - 1];
            // The second argument is true only for a new treatment, when no treatmentModel has
            // been set.
            evaluationTypeAdapter = new EvaluationTypeAdapter(filteredTypes, treatmentModel == null);
            evaluationTypesView.setAdapter(evaluationTypeAdapter);
        }

        evaluationTypesView.setLayoutManager(etLayoutManager);

        // For a soy treatment, every step except blooming hides the evaluation chooser and
        // pre-selects the first type. evaluateResult below may still change that selection.
        if (treatmentTypeId == TreatmentType.Soy && treatmentStepId != SoyTreatmentStepNum.Blooming) {
            evaluationTypesView.setVisibility(View.GONE);
            resultTitle.setVisibility(View.GONE);
            evaluationTypeAdapter.setLastCheckedPosition(0);
        }

        // The field rules loaded here are what evaluateResult checks against the stage values.
        treatmentTypeFieldEvaluationModels = new TreatmentTypeFieldEvaluationTable().getFromTreatmentType(treatmentTypeId);
        // The treatment uuid is passed only for a stored treatment and is null for a new one.
        viewPager.setAdapter(new SoyTreatmentStepsViewPagerAdapter(this, getSupportFragmentManager(), treatmentTypeId, plotId, stages, treatmentStepId, plotConfigModel, treatmentModel != null ? treatmentModel.getUuid() : null));
        tabLayout.setupWithViewPager(viewPager);

        // A stored treatment is shown read-only: the description cannot be edited and the save and
        // gallery buttons are hidden; a new one hides the close button instead.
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

        // Posts a relayout of the pager 250 ms later, run on the UI thread.
        new Handler().postDelayed(() -> runOnUiThread(() -> viewPager.requestLayout()), 250);
        // evaluateResult calls setLastCheckedPosition unconditionally, so its 0 or 1 replaces any
        // earlier pre-selection.
        evaluateResult();
        loaderContainer.setVisibility(View.GONE);
    }

    /**
     * Picks the evaluation position: 0 (first type) unless some field rule's computed value
     * reaches its trigger, which gives 1 (last type) and stops the loop. Example: triggers 10 and
     * 4 with values 3 and 4.0 give 3 < 10, then 4.0 >= 4, so position 1. With no rules loaded the
     * result is 0.
     */
    protected void evaluateResult() {
        int evType = 0;
        if (treatmentTypeFieldEvaluationModels != null) {
            for (TreatmentTypeFieldEvaluationModel em : treatmentTypeFieldEvaluationModels) {
                TreatmentFieldValueService treatmentFieldValueService = new TreatmentFieldValueService();
                double val = treatmentFieldValueService.getSoyTreatmentFieldValue(em.getTtfId(), stages, plot);
                if (val >= em.getTrigger()) {
                    evType = 1;
                    break;
                }
            }
        }

        evaluationTypeAdapter.setLastCheckedPosition(evType);
    }

    /**
     * Returns one field's stage value for this plot; field id 25 is further divided by the plant
     * count of the plot's area type, so 120 over 40 plants gives 3.0. A missing area type leaves
     * the value undivided, and a plant count of 0 gives Infinity or NaN because val is a double.
     */
    public double getTreatmentFieldValue(long treatmentTypeFieldModelId) {
        TreatmentFieldValueService treatmentFieldValueService = new TreatmentFieldValueService();
        double val = treatmentFieldValueService.getSoyTreatmentFieldValue(treatmentTypeFieldModelId, stages, plot);
        if (treatmentTypeFieldModelId == 25) {
            AreaTypeModel areaTypeModel = new AreaTypeTable().getModelFromId(plot.getSoyPlotConfig().areaType);
            if (areaTypeModel != null) {
                val /= areaTypeModel.getPlantNum();
            }
        }
        return val;
    }

    @OnClick(R.id.save_button)
    protected void onSaveClick() {
        // The button is disabled first and not re-enabled here, since the method ends by finishing
        // the activity.
        saveButton.setEnabled(false);
        TreatmentTempModel treatment = new TreatmentTempModel();
        treatment.setTtId(treatmentTypeId);
        treatment.setDescription(resultDescription.getText().toString());
        treatment.setEvaluationType(evaluationTypeAdapter.getChecked().getId());
        treatment.setPlotId(plotId);
        // A fresh random uuid identifies the treatment; the attached files below are linked by
        // this uuid rather than by the row id.
        treatment.setUuid(UUID.randomUUID().toString());
        // The same JSON is written to the plot's info after the fields are stored.
        treatment.setInfo(new Gson().toJson(plotConfigModel));
        treatment.setTimestamp(new DateService().getDateTimeString());
        treatment.setType(treatmentStepId);
        treatment.generateFields();
        // The fields below take treatment.getId(), so they are inserted only after this save.
        treatment.save();

        TreatmentFileTable treatmentFileTable = new TreatmentFileTable();
        // Each temporary file is set to dirty 1, saved and linked to the treatment's uuid; a null
        // or empty list links nothing.
        List<FileModel> fileModelList = new FileTable().getTemporalDirty();
        if (fileModelList != null && !fileModelList.isEmpty()) {
            for (FileModel fileModel : fileModelList) {
                fileModel.setDirty(1);
                fileModel.save();
                treatmentFileTable.save(new TreatmentFileModel(fileModel.getId(), treatment.getUuid()));
            }
        }

        TreatmentFieldTempModel f;
        TreatmentFieldTempTable treatmentFieldTempTable = new TreatmentFieldTempTable();
        // Walks stage, step, pass and field; each field is stamped with its stage number and the
        // treatment id and then inserted. A field with a nonzero id is first turned into a new
        // model by toTreatmentFieldTempModel, while one with id 0 is inserted as it is.
        for(Map.Entry<Integer, TreatmentStepsModel> stage : stages.entrySet()) {
            for (int s = 0; s < stage.getValue().getCount(); s++) {
                TreatmentPassesModel step = stage.getValue().getStep(s);
                for (int p = 0; p < step.getCount(); p++) {
                    HashMap<Long, TreatmentFieldTempModel> pass = step.getPass(p);
                    for (Map.Entry<Long, TreatmentFieldTempModel> field : pass.entrySet()) {
                        f = field.getValue();
                        if (f.getId() != 0) {
                            f = f.toTreatmentFieldTempModel();
                        }
                        f.setStage(stage.getKey());
                        f.setTrId(treatment.getId());
                        treatmentFieldTempTable.insert(f);
                    }
                }
            }
        }

        // After the local writes the plot info is updated, TreatmentService delivers stored
        // treatments and FilePostService is started with network.
        new PlotTable().updateInfo(plotId, treatment.getInfo());
        new TreatmentService().deliveryTreatments(this);

        FilePostService.startWithNetwork(this);

        // The caller receives RESULT_CODE_CLOSE through onActivityResult.
        setResult(GenericResultCode.RESULT_CODE_CLOSE);
        finish();
    }

    @OnClick(R.id.close_button)
    protected void onCloseClick() {
        finish();
    }

    /**
     * Loads a treatment by local id. On success it sets type, step, plot config, plot,
     * treatmentModel and stages, runs init and returns true. A missing row returns false without
     * touching any field, which makes onPostCreate send the network request. The plot is read by
     * the activity's plotId field, while the config lookup uses the treatment's own plot id. A
     * non-null treatmentModel puts init into read-only mode.
     */
    protected boolean initFromTreatment(long treatmentId) {
        TreatmentModel treatment = new TreatmentTable().getFromLocalId(treatmentId);
        if (treatment != null) {
            TreatmentHistoryModel treatmentHistory = new TreatmentService().getHistoryFromId(treatment);
            this.treatmentTypeId = treatment.getTtId();
            // A soy treatment stores its step in its type, as onSaveClick writes it.
            this.treatmentStepId = treatment.getType();
            this.plotConfigModel = new PlotConfigService().getSoyPlotConfig(treatment.getPlotId(), treatment.getUuid());
            this.plot = new PlotTable().getPlot(plotId);
            this.treatmentModel = treatment;
            this.stages = treatmentHistory;
            init();
            return true;
        }

        return false;
    }

    /**
     * Only the pending treatment request matters; its success retries the local load, and if the
     * row is still absent init does not run.
     */
    @Override
    public void onRequestSuccess(long requestId) {
        if (requestId == treatmentGetRequestId) {
            initFromTreatment(treatmentId);
        }
    }

    /**
     * A failed load shows a network error, and the listener passed to alertMessage finishes the
     * activity.
     */
    @Override
    public void onRequestError(long requestId, int resultCode, String resultMsg) {
        if (requestId == treatmentGetRequestId) {
            alertMessage(getString(R.string.network_error), (dialogInterface, i) -> finish());
        }
    }

    /**
     * Hides the loader whatever the outcome, which matters when the retried load finds no row and
     * init never runs to hide it.
     */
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

    /**
     * Shows the count of temporary dirty files on the gallery badge and hides the badge at 0;
     * onResume calls it so the count is fresh after returning from the gallery.
     */
    protected void updatePhotoCount() {
        if (galleryButtonCount != null) {
            FileTable fileTable = new FileTable();
            int count = fileTable.getTemporalDirtyCount();
            galleryButtonCount.setText(String.valueOf(count));
            galleryButtonCount.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePhotoCount();
    }
}
