/*
 * Robolectric tests for the report rules behind the corn and soy flows: averaging of stored field
 * values, merging of report and plot configuration, stage numbering when a report is continued,
 * the time windows and filters of report lists, decimal text entry, and a few join and LIMIT
 * queries. Each test logs in through AppDriver, builds rows in the pending and synced tables with
 * the private helpers at the bottom, and reads them back through the services, tables or
 * activities under test. saveTemp saves the report before inserting its fields because each field
 * takes the id that the save assigns.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.CursorLoader;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentFileModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.PlotConfigService;
import com.torrania.kws.infrastructure.service.TreatmentFieldValueService;
import com.torrania.kws.infrastructure.service.TreatmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(AppTestRunner.class)
public class ReportRulesTest {
    /**
     * Tolerance for every double comparison; the expected values are exact decimals such as 2.5 or
     * 45, so it only absorbs rounding noise.
     */
    private static final double E = 1e-9;

    /** Averages skip unfilled passes and span all stages, as % of the female (step 1) or male count; soy: raw, field 27 its first value. */
    @Test
    public void fieldValueAveragesAndPercentages() {
        AppDriver.login();
        PlotModel plot = new PlotTable().getPlot(1);
        // Corn report on plot 1 in a single stage: field 1 holds 4 and 6 plus an unfilled -1 in
        // the third pass, and field 5 holds 3 and 5.
        TreatmentHistoryModel corn = new TreatmentService().getHistoryFromUUID(saveTemp(1, 1, 0, null,
                f(1, 4, 0, 0), f(1, 6, 1, 0), f(1, -1, 2, 0), f(5, 3, 0, 0), f(5, 5, 1, 0)).getUuid());
        TreatmentFieldValueService values = new TreatmentFieldValueService();
        // The -1 pass is left out, so field 1 averages 5 over two passes; with last argument 0 the
        // test expects that average to come out as 2.5 against plot 1.
        assertEquals(2.5, values.getTreatmentFieldValue(1, corn, plot, 0), E);
        // Field 5 averages 4 from 3 and 5, and with last argument 1 the test expects exactly 4.
        assertEquals(4, values.getTreatmentFieldValue(5, corn, plot, 1), E);
        // A field with no stored rows yields 0 rather than an error.
        assertEquals(0, values.getTreatmentFieldValue(11, corn, plot, 0), E);
        TreatmentHistoryModel continued = new TreatmentService().getHistoryFromUUID(saveTemp(1, 1, 0, null,
                f(1, 4, 0, 0), f(1, 6, 1, 0), f(1, 11, 0, 1)).getUuid());
        // A stage-1 pass of 11 joins the same average: (4 + 6 + 11) / 3 is 7, and the result moves
        // from 2.5 to 3.5 in the same proportion, so stages are pooled.
        assertEquals(3.5, values.getTreatmentFieldValue(1, continued, plot, 0), E);

        // The soy history is assembled stage by stage from the cleaned steps of separately saved
        // reports.
        TreatmentHistoryModel soy = new TreatmentHistoryModel();
        String soyUuid = saveTemp(3, 2, 0, null, f(23, 40, 0, 0), f(23, -1, 1, 0), f(23, 50, 2, 0),
                f(27, 3, 0, 0), f(27, 2, 1, 0), f(27, -1, 2, 0)).getUuid();
        soy.setStage(0, new TreatmentService().getHistoryFromUUID(soyUuid).getCleanedSteps());
        // Field 23 skips the -1 and takes the raw mean of 40 and 50, with no percentage applied.
        assertEquals(45, values.getSoyTreatmentFieldValue(23, soy, new PlotTable().getPlot(3)), E);
        // Field 27 returns its first value, 3, not the mean of 3 and 2.
        assertEquals(3, values.getSoyTreatmentFieldValue(27, soy, new PlotTable().getPlot(3)), E);
        soy.setStage(1, new TreatmentService().getHistoryFromUUID(saveTemp(3, 2, 0, null, f(23, 60, 0, 0)).getUuid()).getCleanedSteps());
        // Adding stage 1 with 60 gives the mean of 40, 50 and 60, which is 50.
        assertEquals(50, values.getSoyTreatmentFieldValue(23, soy, new PlotTable().getPlot(3)), E);
    }

    /** Report info over plot info (synced before pending), non-zero plot populations win; soy fills 0/null gaps. */
    @Test
    public void plotConfigMerges() {
        AppDriver.login();
        // Plot 1's stored info sets a female phenology state and a female population, both of
        // which the report below also carries with different values.
        new PlotTable().updateInfo(1, "{\"pheno_female_state\":63,\"population_female\":62000}");
        new PlotTable().updateInfo(3, "{\"area\":12.5,\"latitude\":-24.9,\"kind\":\"C1\",\"sowing_time_init\":\"05/10/2026\"}");
        // The pending report overrides the state, gives a female population of only 1000, and adds
        // fields that the plot info lacks.
        String uuid = saveTemp(1, 1, 0, "{\"pheno_female_state\":67,\"population_female\":1000,"
                + "\"population_male_3\":500,\"fdt_male\":\"01/01/2027\"}").getUuid();
        PlotConfigModel merged = new PlotConfigService().getPlotConfig(1, uuid);
        assertEquals(67, merged.phenoFemaleState);
        // The plot's non-zero female population beats the report's 1000, the reverse of the rule
        // for the state on the line above.
        assertEquals(62000, merged.populationFemale);
        // A value missing from the plot info is taken from the report.
        assertEquals(500, merged.populationMale3);
        assertEquals("01/01/2027", merged.fdtMale);
        // A UUID with no matching report falls back to the plot info alone.
        assertEquals(63, new PlotConfigService().getPlotConfig(1, "none").phenoFemaleState);
        // A synced report with the same UUID as the pending one takes precedence over it.
        new TreatmentTable().save(treatment(TreatmentModel.class, 7001, uuid, 1, 1, 0, "{\"pheno_female_state\":69}"));
        assertEquals(69, new PlotConfigService().getPlotConfig(1, uuid).phenoFemaleState);

        // The soy report has area 0 and no kind, so both gaps are filled from plot 3.
        String soyUuid = saveTemp(3, 2, 0, "{\"area\":0,\"latitude\":-20.5,\"sowing_time_init\":\"01/11/2026\"}").getUuid();
        SoyPlotConfigModel soy = new PlotConfigService().getSoyPlotConfig(3, soyUuid);
        // Area 0 counts as a gap and takes the plot's 12.5, while the report's non-zero latitude
        // wins.
        assertEquals(12.5, soy.area, E);
        assertEquals(-20.5, soy.latitude, E);
        assertEquals("C1", soy.kind);
        assertEquals("01/11/2026", soy.sowingTimeInit);
        // Without a report, the plot's own sowing date is kept.
        assertEquals("05/10/2026", new PlotConfigService().getSoyPlotConfig(3, "none").sowingTimeInit);
    }

    /** Continuing adds the steps as max stage + 1 and clears stage 0's first step but field 1; "" starts afresh. */
    @Test
    public void continuedReportStages() {
        AppDriver.login();
        // Stored report: stage 0 has fields 1 and 2 in two passes plus field 5 in the second step,
        // and stage 2 holds field 1 with 8; stage 1 is absent.
        String uuid = saveTemp(1, 1, 0, null, f(1, 4, 0, 0), f(2, 5, 0, 0), f(1, 6, 1, 0), f(2, 7, 1, 0),
                f(5, 3, 0, 0), f(1, 8, 0, 2)).getUuid();
        // result builds new steps holding 9 for field 1 and 1 for field 5 and opens them as a
        // continuation of this report.
        TreatmentHistoryModel stages = result(uuid).stages;
        // The highest stored stage is 2, so the new steps become stage 3 even though stage 1 was
        // never used.
        assertEquals(3, stages.getMaxNumStage());
        // In stage 0's first step only field 1 keeps its values (4 and 6); field 2's 5 and 7 are
        // cleared to -1 in both passes.
        assertEquals(Arrays.asList(4.0, -1.0, 6.0, -1.0), Arrays.asList(value(stages, 0, 0, 0, 1), value(stages, 0, 0, 0, 2),
                value(stages, 0, 0, 1, 1), value(stages, 0, 0, 1, 2)));
        // The second step of stage 0 is left untouched.
        assertEquals(3, value(stages, 0, 1, 0, 5), E);
        assertEquals(8, value(stages, 2, 0, 0, 1), E);
        assertEquals(9, value(stages, 3, 0, 0, 1), E);
        // Fields moved into the new stage also carry its number.
        assertEquals(3, stages.getStage(3).getStep(0).getPass(0).get(1L).getStage());
        // An empty UUID means no continuation, so the new steps stay in stage 0.
        TreatmentHistoryModel fresh = result("").stages;
        assertEquals(0, fresh.getMaxNumStage());
        assertEquals(9, value(fresh, 0, 0, 0, 1), E);
    }

    /** Plot lists hold all reports, field and zone lists those since the given time; all filtered by type. */
    @Test
    public void treatmentListFiltersAndWindow() {
        AppDriver.login();
        // Each row is {plot id, type, days ago}; the same rows are saved as pending reports (UUIDs
        // t0 to t4) and as synced reports (UUIDs s0 to s4, ids from 8000).
        int[][] rows = {{1, 1, 0}, {4, 1, 3}, {6, 1, 1}, {3, 2, 1}, {1, 1, 8}};
        for (int i = 0; i < rows.length; i++) {
            new TreatmentTempTable().save(treatment(TreatmentTempModel.class, 0, "t" + i, rows[i][0], rows[i][1], rows[i][2], "{}"));
            new TreatmentTable().save(treatment(TreatmentModel.class, 8000 + i, "s" + i, rows[i][0], rows[i][1], rows[i][2], "{}"));
        }
        // Five days back; t1 at three days old falls inside the window in the zone lists, which
        // fits a timestamp counted in seconds.
        long since = new DateService().getCurrentDateTimestamp() - 432000L;
        // The plot list ignores age: t4, eight days old, is returned alongside t0.
        assertEquals(Arrays.asList("t0", "t4"), uuids(new TreatmentTempTable().getAllLoader(1, 0, 0, 0, 1), null));
        // Within the window only t0 qualifies here; t4 is too old and t2 on plot 6 does not match.
        assertEquals(Arrays.asList("t0"), uuids(new TreatmentTempTable().getAllLoader(0, 1, 0, since, 1), null));
        // The zone list adds t1 on plot 4 but leaves out t2 on plot 6 and t3, which has type 2.
        assertEquals(Arrays.asList("t0", "t1"), uuids(new TreatmentTempTable().getAllLoader(0, 0, 1, since, 1), null));
        // Type 2 alone selects t3.
        assertEquals(Arrays.asList("t3"), uuids(new TreatmentTempTable().getAllLoader(0, 1, 0, since, 2), null));
        // The synced list also joins the plot's name onto each row, which uuids checks.
        assertEquals(Arrays.asList("s0", "s4"), uuids(new TreatmentTable().getAllLoader(1, 0, 0, 0, 1), "Lote M-101"));
        assertEquals(Arrays.asList("s0", "s1"), uuids(new TreatmentTable().getAllLoader(0, 0, 1, since, 1), null));
        assertEquals(Arrays.asList("s3"), uuids(new TreatmentTable().getAllLoader(0, 1, 0, since, 2), "Lote S-103"));
    }

    /** Under pt: '.' becomes ',', repeats collapse, a third decimal or a letter is undone; the value follows the text. */
    @Test
    public void decimalInput() {
        AppDriver.login();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens pass entry for plot 1 with no continuation; AppDriver.next returns the activity
        // that the call started.
        TreatmentActivity.newInstance(caller, 1, "Lote M-101", 1, new PlotTable().getPlot(1).getPlotConfig(), null);
        TreatmentActivity passes = AppDriver.next(caller);
        TreatmentTypeFieldModel field = passes.getFieldModels(1)[0];
        EditText input = input(passes.adapter.getTreatmentStepFragment(0).getView());
        // Each pair is the typed text and the text left in the field. A rejected edit falls back
        // to the text the previous edit left, which is why both '1,579' and '1,5a' end as '1,57'.
        String[][] edits = {{"1.5", "1,5"}, {"1,5,7", "1,57"}, {"1,579", "1,57"}, {"1,5a", "1,57"}, {"", ""}};
        // Expected numeric values; empty text reads as -1, the same unfilled marker that the
        // averages skip.
        double[] values = {1.5, 1.57, 1.57, 1.57, -1};
        for (int i = 0; i < edits.length; i++) {
            input.setText(edits[i][0]);
            assertEquals(edits[i][1], input.getText().toString());
            // The typed text serves as the failure message, so a failing case names itself.
            assertEquals(edits[i][0], values[i], passes.getTreatmentFieldValue(field, 1), E);
        }
        input.setText("2,25");
        // A new stop clears the first step's input; going back restores 2,25, so each stop keeps
        // its own text.
        AppDriver.click(passes.newStopButton);
        // Gives the page change time to rebuild the fragment views before they are searched again.
        AppDriver.idleFor(200);
        assertEquals("", input(passes.adapter.getTreatmentStepFragment(0).getView()).getText().toString());
        AppDriver.click(passes.prevStopButton);
        AppDriver.idleFor(200);
        assertEquals("2,25", input(passes.adapter.getTreatmentStepFragment(0).getView()).getText().toString());
        // Whole numbers format without a trailing decimal part.
        assertEquals("3", StringHelper.toString(3.0));
    }

    /** LIMIT in the selection or the sort order; the joins of the passes count and of the report's images. */
    @Test
    public void joinAndLimitQueries() {
        AppDriver.login();
        // Type 1 has a second step named Machos and no third one, so a lookup past the end yields
        // null.
        assertEquals("Machos", new TreatmentStepTable().getStep(1, 2).getName());
        assertNull(new TreatmentStepTable().getStep(1, 3));
        // Type 1 counts two steps; an unknown type gives 0.
        assertEquals(2, new TreatmentTypeFieldTable().getNumSteps(1));
        assertEquals(0, new TreatmentTypeFieldTable().getNumSteps(9));

        new TreatmentTable().save(treatment(TreatmentModel.class, 9001, "x", 1, 1, 0, "{}"));
        new TreatmentTable().save(treatment(TreatmentModel.class, 9002, "y", 1, 1, 0, "{}"));
        // Each pair is {report id, pass}: report 9001 gets passes 0, 2 and 1 out of order, and
        // 9002 gets a single pass 5.
        int[][] passes = {{9001, 0}, {9001, 2}, {9001, 1}, {9002, 5}};
        for (int i = 0; i < passes.length; i++) {
            new TreatmentFieldTable().save(new Gson().fromJson("{\"tf_id\":" + (9100 + i) + ",\"tf_tr_id\":" + passes[i][0]
                    + ",\"tf_ttf_id\":1,\"tf_value\":1,\"tf_pass\":" + passes[i][1] + "}", TreatmentFieldModel.class));
        }
        // For x the result is 2, with passes 0, 1 and 2 on record, so y's pass 5 is not mixed in.
        assertEquals(2, new TreatmentFieldTable().getCurrentPasses("x"));
        // An unknown UUID gives 0.
        assertEquals(0, new TreatmentFieldTable().getCurrentPasses("z"));

        List<String> ids = new ArrayList<>();
        // Each link is {report UUID, erased flag}: x gets one kept image and one erased image, and
        // y gets one kept image.
        for (String[] link : new String[][]{{"x", "0"}, {"x", "1"}, {"y", "0"}}) {
            FileModel file = new FileModel("photo.jpg");
            file.setErased(Integer.parseInt(link[1]));
            new FileTable().save(file);
            new TreatmentFileTable().save(new TreatmentFileModel(file.getId(), link[0]));
            ids.add(file.getId());
        }
        // Only x's image with erased flag 0 comes back; y's image and the erased one are excluded.
        Cursor images = new FileTable().getTreatmentImages("x").loadInBackground();
        assertEquals(1, images.getCount());
        images.moveToFirst();
        assertEquals(ids.get(0), images.getString(images.getColumnIndex("file_id")));
        images.close();
    }

    /**
     * Builds a field value row for ttfId in the given pass and stage; the report id is filled in
     * later by saveTemp.
     */
    private static TreatmentFieldTempModel f(long ttfId, double value, int pass, int stage) {
        TreatmentFieldTempModel field = new TreatmentFieldTempModel();
        field.setTtfId(ttfId);
        field.setValue(value);
        field.setPass(pass);
        field.setStage(stage);
        return field;
    }

    /**
     * Builds a model of either treatment table through Gson from column names, so the JSON keys
     * must match the tr_ columns. The timestamp is daysAgo whole days plus one minute before now,
     * formatted with DATE_TIME_FORMAT in the US locale, and generateFields runs before the model
     * is returned.
     */
    private static <T extends TreatmentBaseModel> T treatment(Class<T> type, long id, String uuid, long plotId, long ttId,
                                                              int daysAgo, String info) {
        JsonObject json = new JsonObject();
        json.addProperty("tr_id", id);
        json.addProperty("tr_uuid", uuid);
        json.addProperty("tr_plot_id", plotId);
        json.addProperty("tr_tt_id", ttId);
        json.addProperty("tr_info", info);
        json.addProperty("tr_timestamp", new SimpleDateFormat(DateService.DATE_TIME_FORMAT, Locale.US)
                .format(new Date(new Date().getTime() - daysAgo * 86400000L - 60000L)));
        T treatment = new Gson().fromJson(json, type);
        treatment.generateFields();
        return treatment;
    }

    /**
     * Saves a pending report with a random UUID and the given fields; the report is saved first
     * because each field needs the id that the save assigns.
     */
    private static TreatmentTempModel saveTemp(long plotId, long ttId, int daysAgo, String info, TreatmentFieldTempModel... fields) {
        TreatmentTempModel treatment = treatment(TreatmentTempModel.class, 0, UUID.randomUUID().toString(), plotId, ttId, daysAgo, info);
        new TreatmentTempTable().save(treatment);
        for (TreatmentFieldTempModel field : fields) {
            field.setTrId(treatment.getId());
            new TreatmentFieldTempTable().insert(field);
        }
        return treatment;
    }

    /**
     * Opens the result screen for plot 1 and type 1 with two fresh steps, field 1 set to 9 in step
     * 0 and field 5 set to 1 in step 1, as a continuation of continueUuid.
     */
    private static TreatmentResultActivity result(String continueUuid) {
        TreatmentStepsModel steps = new TreatmentStepsModel(2);
        steps.getStep(0).getSafePass(0).put(1L, f(1, 9, 0, 0));
        steps.getStep(1).getSafePass(0).put(5L, f(5, 1, 0, 0));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TreatmentResultActivity.newInstance(caller, 1, 1, steps, new PlotTable().getPlot(1).getPlotConfig(), continueUuid);
        return AppDriver.next(caller);
    }

    /**
     * Reads one value by stage, step, pass and field id; every level must exist in the history.
     */
    private static double value(TreatmentHistoryModel stages, int stage, int step, int pass, long ttfId) {
        return stages.getStage(stage).getStep(step).getPass(pass).get(ttfId).getValue();
    }

    /**
     * Loads the cursor synchronously and collects tr_uuid in cursor order; when plotName is given,
     * it also asserts each row's joined plot_name.
     */
    private static List<String> uuids(CursorLoader loader, String plotName) {
        List<String> uuids = new ArrayList<>();
        Cursor cursor = loader.loadInBackground();
        while (cursor.moveToNext()) {
            uuids.add(cursor.getString(cursor.getColumnIndex("tr_uuid")));
            if (plotName != null) {
                assertEquals(plotName, cursor.getString(cursor.getColumnIndex("plot_name")));
            }
        }
        cursor.close();
        return uuids;
    }

    /**
     * Depth-first search for the first number_pick EditText under view; returns null if none is
     * found.
     */
    private static EditText input(View view) {
        if (view instanceof EditText && view.getId() == R.id.number_pick) {
            return (EditText) view;
        }
        // The loop condition stops at once when view is not a group, so leaves are never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
