/*
 * Walks one corn report through the real screens: plot list, plot configuration, treatment passes
 * and result screen. It then checks that the report is delivered and lands in the synced tables.
 * Each screen is built by hand from the intent its predecessor started for a result. passBack
 * later feeds the close results back up the chain in reverse order. typeStep fills rows of the
 * first step's field list by position.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CornReportJobTest {

    /** Job 6: new corn report from the plot list, saved, chain closed, moved to the synced tables. */
    @Test
    public void newCornReportIsSavedDeliveredAndClosesTheChain() {
        AppDriver.login();
        App.getInstance().getPreferencesService().setCurrentTreatmentType(1);
        // Plot 1's info JSON sets the phenology states, populations and dates that the
        // configuration screen is then expected to show, such as 62000 for the female population
        // and the two dates.
        new PlotTable().updateInfo(1, "{\"pheno_female_state\":63,\"pheno_male_1_state\":61,\"pheno_male_2_state\":59,"
                + "\"pheno_male_3_state\":55,\"corn_wind\":1,\"isolation_type\":2,\"plant_ears\":\"2\",\"population_male_1\":22000,"
                + "\"population_male_2\":21000,\"population_male_3\":20000,\"population_female\":62000,"
                + "\"fdt_male\":\"10/12/2026\",\"fdt_female\":\"08/12/2026\"}");
        PlotSelectActivity plots = Robolectric.buildActivity(PlotSelectActivity.class, new Intent()
                .putExtra(PlotSelectActivity.FIELD_ID, 1L).putExtra(PlotSelectActivity.FIELD_NAME, "Fazenda Santa Rita")
                .putExtra(ItemCheckerActivity.SELECTION_TYPE, SelectionType.Single.ordinal())).setup().get();
        ListView list = plots.findViewById(R.id.item_checker_list_view);
        // The plot list fills in the background; two rows are expected for field 1 before the
        // first is clicked.
        AppDriver.idleUntil(() -> list.getChildCount() == 2, 10000);
        AppDriver.click(list.getChildAt(0));
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clicking a plot opens a three-item options dialog, and item 0, clicked next, is the new
        // report.
        assertEquals(Arrays.asList(plots.getString(R.string.plot_new_report), plots.getString(R.string.plot_continue_report),
                plots.getString(R.string.plot_reports)), options.getItems());
        AppDriver.click(options.getRecyclerView().getChildAt(0));

        // Started activities are only recorded, so each next screen is built from the recorded
        // intent, and its result is later passed back by hand.
        ShadowActivity.IntentForResult toConfig = shadowOf(plots).getNextStartedActivityForResult();
        PlotConfigActivity config = Robolectric.buildActivity(PlotConfigActivity.class, toConfig.intent).setup().get();
        AppDriver.idleFor(300);
        assertTrue(AppDriver.visibleTexts(config).containsAll(Arrays.asList("Lote M-101", "63 - Estigmas visíveis",
                "61 - Início da antese", "59 - Pendão exposto", "55 - Pendão visível", "Tempo (escalonamento)", "Sim",
                "62000", "22000", "21000", "20000", "08/12/2026", "10/12/2026", "2")));
        ((EditText) config.findViewById(R.id.pfemale_state)).setText("61000");
        // The female population is changed to 61000 before moving on; after the chain closes the
        // test checks that this value was saved to plot 1.
        AppDriver.click(config.findViewById(R.id.next_button));

        ShadowActivity.IntentForResult toTreatment = shadowOf(config).getNextStartedActivityForResult();
        TreatmentActivity treatment = Robolectric.buildActivity(TreatmentActivity.class, toTreatment.intent).setup().get();
        AppDriver.idleFor(300);
        View end = treatment.findViewById(R.id.end_button);
        // The first pass of step 0 is filled completely; new_stop_button then opens a second pass.
        typeStep(treatment, "3", "2", "1", "12");
        AppDriver.click(treatment.findViewById(R.id.new_stop_button));
        // A single value leaves the second pass partly filled, which keeps the end button disabled
        // until the pass is completed below.
        typeStep(treatment, "2");
        assertFalse(end.isEnabled());
        // Completing the second pass; the fourth values of the two passes, 12 + 10, give the 22
        // asserted for field 11 at the end.
        typeStep(treatment, "2", "0", "1", "10");
        AppDriver.click(end);
        ShadowActivity.IntentForResult toResult = shadowOf(treatment).getNextStartedActivityForResult();

        TreatmentResultActivity result = Robolectric.buildActivity(TreatmentResultActivity.class, toResult.intent).setup().get();
        AppDriver.idleFor(300);
        String description = "t2 " + UUID.randomUUID();
        ((EditText) result.findViewById(R.id.result_description)).setText(description);
        AppDriver.click(result.findViewById(R.id.save_button));
        // Delivery may already have moved the report from the temp table to the synced one when
        // this runs, hence the fallback query to find its uuid.
        List<? extends TreatmentBaseModel> saved = new TreatmentTempTable().getAllToModelList(null, null, null);
        if (saved.isEmpty()) {
            saved = new TreatmentTable().getAllToModelList(null, null, null);
        }
        String uuid = saved.get(0).getUuid();

        // Results go back from child to parent, innermost first, mirroring how the screens were
        // opened; each step checks that the child finished with the close code.
        passBack(result, treatment, toResult.intent);
        passBack(treatment, config, toTreatment.intent);
        passBack(config, plots, toConfig.intent);
        // The chain closes up to the plot list, but the list itself stays open.
        assertFalse(plots.isFinishing());
        assertEquals(61000, new PlotTable().getPlot(1).getPlotConfig().populationFemale);

        // Delivery is asynchronous; once the synced row exists, the temp report row and its temp
        // field rows must be gone.
        AppDriver.idleUntil(() -> new TreatmentTable().getFromUUID(uuid) != null, 20000);
        assertNull(new TreatmentTempTable().getFromUUID(uuid));
        assertTrue(new TreatmentFieldTempTable().isEmpty());
        TreatmentModel synced = new TreatmentTable().getFromUUID(uuid);
        assertEquals(description, synced.getDescription());
        assertEquals(3, synced.getEvaluationType());
        double sum = 0;
        TreatmentFieldModel[] fields = new TreatmentFieldTable().getFromTreatmentId(synced.getId());
        for (TreatmentFieldModel field : fields) {
            sum += field.getTtfId() == 11 ? field.getValue() : 0;
        }
        assertEquals(12, fields.length);
        assertEquals(22, sum, 0);
    }

    /**
     * Rows are reached by child index in step 0's RecyclerView, so values go to the first rows in
     * display order, and only rows already laid out as children can be filled.
     */
    private static void typeStep(TreatmentActivity treatment, String... values) {
        RecyclerView rows = treatment.adapter.getTreatmentStepFragment(0).getView().findViewById(R.id.list_treatment_field);
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.number_pick)).setText(values[i]);
        }
    }

    /**
     * Stands in for the system's result delivery: once the child is finishing with
     * RESULT_CODE_CLOSE, its result code and intent go to the parent as the reply to the original
     * request.
     */
    private static void passBack(Activity child, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        assertEquals(GenericResultCode.RESULT_CODE_CLOSE, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
