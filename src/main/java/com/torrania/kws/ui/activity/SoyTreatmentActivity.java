/*
 * Lets the user enter treatment field values for one treatment step of a plot, across several
 * numbered passes. newInstance starts it for a result with the plot and step identifiers as
 * extras. onPostCreate binds the views, reads the extras, loads the pass limit and field
 * definitions from tables, and opens the pass at current. Values live in step 0 of steps, keyed by
 * pass index and then field id. The adapter reads and writes them through the provider and
 * listener methods, always for the pass at current. The end button is enabled only when every pass
 * is either fully filled or fully empty.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.ui.adapter.TreatmentTypeFieldAdapterExt;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;
import com.torrania.kws.ui.listener.TreatmentFieldProvider;

import java.util.HashMap;
import java.util.Map;

public class SoyTreatmentActivity extends BaseActivity
    implements TreatmentFieldProvider, TreatmentFieldEventListener {
  public static final int REQUEST_CODE = 2;
  protected static final String PLOT_CONFIG_MODEL = "plotConfigModel";
  protected static final String PLOT_NAME = "plotName";
  protected static final String PLOT_ID = "plotId";
  protected static final String TREATMENT_TYPE_ID = "treatmentTypeId";
  protected static final String TREATMENT_STEP_ID = "step";

  @BindView(R.id.title) protected TextView titleView;

  @BindView(R.id.prev_stop_button) protected Button prevStopButton;

  @BindView(R.id.new_stop_button) protected Button newStopButton;

  @BindView(R.id.end_button) protected View endButton;

  @BindView(R.id.gallery_button_count) TextView galleryButtonCount;

  @BindView(R.id.list_treatment_field) protected RecyclerView treatmentFieldList;

  /**
   * current is the zero-based index of the pass on screen; currentPass is the number put into the
   * new-stop button text and stays equal to current + 1 through every move.
   */
  protected int current = 0;
  protected int currentPass = 0;
  /**
   * Zero means no limit, so the new-stop button is never hidden; calcMaxPasses only ever raises
   * it.
   */
  protected int maxPasses;
  protected long plotId;
  protected long treatmentTypeId;
  protected long treatmentStepId;
  protected String plotName;
  protected SoyPlotConfigModel plotConfigModel;
  protected TreatmentStepsModel steps;
  /**
   * Lazily filled cache of field definitions per step id; the same arrays go to the adapter and
   * are used to build new passes.
   */
  protected Map<Integer, TreatmentTypeFieldModel[]> fieldModels = new HashMap<>();
  TreatmentTypeFieldAdapterExt adapter;

  /**
   * The plot config model travels as a Serializable extra and is read back with getSerializable in
   * onPostCreate.
   */
  public static void newInstance(Activity context, long plotId, String name, long treatmentTypeId,
      SoyPlotConfigModel plotConfigModel, long treatmentStepId) {
    Intent i = new Intent(context, SoyTreatmentActivity.class);
    i.putExtra(PLOT_ID, plotId);
    i.putExtra(PLOT_NAME, name);
    i.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
    i.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
    i.putExtra(TREATMENT_STEP_ID, treatmentStepId);
    context.startActivityForResult(i, REQUEST_CODE);
  }

  @Override protected void onCreate(Bundle saveInstanceState) {
    super.onCreate(saveInstanceState);
    setContentView(R.layout.activity_treatment_sowing);
    // Slides in from the right; finish plays the mirrored animation.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  @Override protected void onPostCreate(Bundle saveInstanceState) {
    super.onPostCreate(saveInstanceState);
    // Binding happens here, after onCreate has set the content view that the bindings search.
    ButterKnife.bind(this);
    Bundle params = getIntent().getExtras();
    // Without extras, steps stays null and addNewPass below throws; steps restored by the state
    // saver keep the entered passes.
    if (params != null) {
      plotId = params.getLong(PLOT_ID);
      plotName = params.getString(PLOT_NAME);
      treatmentTypeId = params.getLong(TREATMENT_TYPE_ID);
      treatmentStepId = params.getLong(TREATMENT_STEP_ID);
      this.plotConfigModel = (SoyPlotConfigModel) params.getSerializable(PLOT_CONFIG_MODEL);
      // Only step index 0 is ever read or written in this activity.
      if (steps == null) steps = new TreatmentStepsModel(1);
    }
    this.titleView.setText(plotName);
    // Must follow the extras read, because the table lookup uses treatmentTypeId and
    // treatmentStepId.
    calcMaxPasses();
    TreatmentTypeFieldModel[] fieldModels = getFieldModels((int) treatmentStepId);
    for (TreatmentTypeFieldModel field : fieldModels) field.setDataContainer(this);
    adapter = new TreatmentTypeFieldAdapterExt(this, fieldModels);
    treatmentFieldList.setLayoutManager(new LinearLayoutManager(this));
    treatmentFieldList.setAdapter(adapter);
    // addNewPass raises the label counter to current + 1, also for a restored current.
    currentPass = current;
    addNewPass(current);
  }

  /**
   * Builds one fresh value holder per field, keyed by field id, all tagged with passId; a repeated
   * field id keeps only the last holder.
   */
  protected HashMap<Long, TreatmentFieldTempModel> getNewPass(TreatmentTypeFieldModel[] fieldModels,
      int passId) {
    HashMap<Long, TreatmentFieldTempModel> pass = new HashMap<>();
    for (TreatmentTypeFieldModel field : fieldModels) {
      TreatmentFieldTempModel treatmentFieldTempModel = new TreatmentFieldTempModel(field, passId);
      pass.put(field.getId(), treatmentFieldTempModel);
    }
    return pass;
  }

  protected void calcMaxPasses() {
    TreatmentStepTable treatmentStepTable = new TreatmentStepTable();

    TreatmentStepModel treatmentStepModel =
        treatmentStepTable.getStep(treatmentTypeId, (int) treatmentStepId);
    if (treatmentStepModel.getMaxPasses() > maxPasses) {
      maxPasses = treatmentStepModel.getMaxPasses();
    }
  }

  /**
   * Does nothing on the first pass. Example: current 2 and currentPass 3 become 1 and 2; with
   * maxPasses 2, current + 1 equals 2, so the new-stop button is hidden. Later passes stay in the
   * map and reappear when the user moves forward.
   */
  protected void goPrevPass() {
    if (current > 0) {
      current--;
      currentPass--;
      if (maxPasses != 0 && maxPasses == current + 1) {
        newStopButton.setVisibility(View.GONE);
      } else {
        newStopButton.setVisibility(View.VISIBLE);
        newStopButton.setText(getString(R.string.next_recount, currentPass));
      }
      adapter.notifyDataSetChanged();
      prevStopButton.setEnabled(current > 0);
      checkReadyStatus();
    }
  }

  /**
   * The caller must already have set current to passId, since the adapter and the previous button
   * read current. A pass already in the map is reused, and its label uses next_recount instead of
   * new_recount. Example: with maxPasses 3, passId 2 gives 3 == 2 + 1, so the button is hidden on
   * the last allowed pass.
   */
  protected void addNewPass(int passId) {
    boolean isNew = steps.getStep(0).passes.get(passId) == null;
    if (isNew) addNewPass(passId, getFieldModels((int) treatmentStepId));
    currentPass++;
    if (maxPasses != 0 && maxPasses == passId + 1) {
      newStopButton.setVisibility(View.GONE);
    } else {
      newStopButton.setVisibility(View.VISIBLE);
      newStopButton.setText(
          getString(isNew ? R.string.new_recount : R.string.next_recount, currentPass));
    }
    adapter.notifyDataSetChanged();
    prevStopButton.setEnabled(current > 0);
    checkReadyStatus();
  }

  /**
   * Overwrites any pass already stored at passId with empty holders.
   */
  protected void addNewPass(int passId, TreatmentTypeFieldModel[] fieldModels) {
    steps.getStep(0).passes.put(passId, getNewPass(fieldModels, passId));
  }

  /**
   * Leaving asks for confirmation, because the typed values are discarded when the activity
   * closes.
   */
  @Override public void onBackPressed() {
    new MaterialDialog.Builder(this).title(R.string.app_name)
        .content(R.string.back_sure)
        .positiveText(R.string.yes)
        .negativeText(R.string.no)
        .onPositive((dialog, which) -> super.onBackPressed())
        .show();
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @OnClick(R.id.prev_stop_button) protected void onPrevStopButtonClick() {
    goPrevPass();
  }

  @OnClick(R.id.new_stop_button) protected void onNewStopButtonClick() {
    // The pre-increment makes current the new index before addNewPass reads it.
    addNewPass(++current);
  }

  @OnClick(R.id.end_button) protected void onEndClick() {
    // Hands over the whole steps model, including passes left entirely empty.
    SoyTreatmentResultActivity.newInstance(this, plotId, treatmentTypeId, steps, plotConfigModel,
        treatmentStepId,
        null);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so a close result from any started activity closes this
    // screen and passes the close on to its caller.
    if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
      setResult(GenericResultCode.RESULT_CODE_CLOSE);
      finish();
    }
  }

  /**
   * A null result from the table is not cached, so that step is queried again on the next call.
   */
  @Override public TreatmentTypeFieldModel[] getFieldModels(int step) {
    if (fieldModels.get(step) != null) return fieldModels.get(step);
    TreatmentTypeFieldTable treatmentTypeFieldTable = new TreatmentTypeFieldTable();
    fieldModels.put(step, treatmentTypeFieldTable.getStep(treatmentTypeId, step));
    return fieldModels.get(step);
  }

  @Override public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel,
      int step) {
    // The step argument is ignored: values always come from step 0 at the current pass. The value
    // -1 marks an empty field, which is the same marker isStepReady tests.
    TreatmentFieldTempModel model =
        steps.getStep(0).passes.get(current).get(treatmentTypeFieldModel.getId());
    return model != null ? model.getValue() : -1;
  }

  @Override
  public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, int step,
      double value) {
    TreatmentFieldTempModel model =
        steps.getStep(0).passes.get(current).get(treatmentTypeFieldModel.getId());
    // Unknown field ids are ignored, but the ready status is still rechecked.
    if (model != null) model.setValue(value);
    checkReadyStatus();
  }

  /**
   * A pass with values {5, -1} is mixed and fails; {-1, -1} and {5, 7} both pass, and a step with
   * no passes is ready.
   */
  protected boolean isStepReady(int s) {
    TreatmentPassesModel treatmentPassesModel = steps.getStep(s);
    HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes =
        treatmentPassesModel.getPasses();
    for (HashMap<Long, TreatmentFieldTempModel> pass : passes.values()) {
      boolean allFilled = true, allEmpty = true;
      for (TreatmentFieldTempModel model : pass.values()) {
        if (model.getValue() == -1) allFilled = false;
        else allEmpty = false;
      }
      if (!allFilled && !allEmpty) return false;
    }
    return true;
  }

  public boolean isReady() {
    for (int s = 0; s < steps.getCount(); s++) if (!isStepReady(s)) return false;
    return true;
  }

  public void checkReadyStatus() {
    endButton.setEnabled(isReady());
  }

  @OnClick(R.id.gallery_button) protected void onGalleryClick() {
    GalleryActivity.newInstance(this);
  }

  /**
   * The single-argument overloads used by the adapter delegate to step 0.
   */
  @Override
  public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel,
      double value) {
    onTreatmentFieldValueChange(treatmentTypeFieldModel, 0, value);
  }

  @Override public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel) {
    return getTreatmentFieldValue(treatmentTypeFieldModel, 0);
  }

  protected void updatePhotoCount() {
    // The null check covers calls made while no view is bound.
    if (galleryButtonCount != null) {
      FileTable fileTable = new FileTable();
      int count = fileTable.getTemporalDirtyCount();
      galleryButtonCount.setText(String.valueOf(count));
      // The badge is hidden when there are no pending photos.
      galleryButtonCount.setVisibility(count != 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Refreshing on resume shows photos taken while the gallery was open.
    updatePhotoCount();
  }
}
