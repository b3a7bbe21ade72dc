/*
 * Robolectric tests that drive the report list screens end to end: listing the reports of a zone,
 * a field or a plot, opening them read-only, continuing one into a new stage, surviving
 * recreation, and fetching a report by id from the server. Reports are created as pending rows by
 * report, and some are first sent with TreatmentPostRequest.sendPending. Screens are opened
 * through their history buttons, intents or newInstance methods, and AppDriver.next returns each
 * activity started. position and row read the list's models and adapter, and every wait goes
 * through AppDriver.idleUntil because the lists fill in the background.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.TreatmentFieldModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.request.TreatmentPostRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ReportsListJobTest {
    /**
     * A fixed report UUID that the zone list must not show.
     */
    private static final String SEED_OF_NOVEMBER = "5f0c2b1e-8a4d-4c52-9a53-0b6f1c2d3e01";

    /** Zone and field reports of five days, pending first, coloured; OPEN read-only (corn, soy); CONTINUE adds a stage. */
    @Test
    public void reportsAreListedOpenedAndContinued() {
        AppDriver.login();
        // Corn report on plot 1 with evaluation 3 and values in six fields; like every report made
        // here, its description is its own UUID.
        String corn = report(1, 1, 3, 0, 0, f(1, 2, 0), f(2, 5, 0), f(3, 0, 0), f(11, 14, 0), f(5, 6, 0), f(6, 0, 0)).getUuid();
        String other = report(4, 1, 1, 0, 0).getUuid();
        // Soy report of type 1 on plot 3, used by the soy list and kept out of the corn zone list.
        String soy = report(3, 2, 1, 1, 0, f(21, 280, 0), f(22, 1.5, 0)).getUuid();
        // Sends the three reports and waits until nothing is pending, then empties the synced
        // tables, so the lists below must load these reports again to show them.
        TreatmentPostRequest.sendPending();
        AppDriver.idleUntil(() -> new TreatmentTempTable().isEmpty(), 20000);
        new TreatmentTable().truncate();
        new TreatmentFieldTable().truncate();
        // Although this pending report is three days older than the others, it must head the zone
        // list.
        TreatmentTempModel pending = report(1, 1, 4, 0, 3);

        Intent zoneFields = new Intent(App.getInstance(), FieldSelectActivity.class)
                .putExtra(FieldSelectActivity.ZONE_ID, 1L).putExtra(FieldSelectActivity.ZONE_NAME, "Zona Sul");
        FieldSelectActivity fields = Robolectric.buildActivity(FieldSelectActivity.class, zoneFields).setup().get();
        AppDriver.click(fields.historyButton);
        TreatmentsActivity zone = AppDriver.next(fields);
        // Rows appear asynchronously, so the test waits until both sent reports are among the
        // models.
        AppDriver.idleUntil(() -> position(zone, corn) >= 0 && position(zone, other) >= 0, 20000);
        assertEquals("Zona Sul", zone.titleView.getText().toString());
        assertEquals(0, position(zone, pending.getUuid()));
        assertEquals(-1, position(zone, SEED_OF_NOVEMBER));
        assertEquals(-1, position(zone, soy));
        // Evaluations map to labels and colours: 4 is red Reprovado, 3 orange Advertência and 1
        // green Aprovado; only the pending row's date is checked.
        assertRow(zone, 0, pending.getFormattedDate(), "Reprovado", R.color.kws_red);
        assertRow(zone, position(zone, corn), null, "Advertência", R.color.kws_orange);
        assertRow(zone, position(zone, other), null, "Aprovado", R.color.kws_green);

        // Opening a corn row shows its result read-only, with four tabs, no save button and a
        // visible close button.
        clickRow(zone, position(zone, corn));
        TreatmentResultActivity open = AppDriver.next(zone);
        assertEquals(corn, open.resultDescription.getText().toString());
        assertEquals(4, open.tabLayout.getTabCount());
        assertEquals("Machos", open.tabLayout.getTabAt(1).getText().toString());
        assertEquals(View.GONE, open.saveButton.getVisibility());
        assertTrue(open.closeButton.isShown());
        // Removes the pending rows before the field list is built.
        new TreatmentTempTable().truncate();

        Intent fieldPlots = new Intent(App.getInstance(), PlotSelectActivity.class)
                .putExtra(PlotSelectActivity.FIELD_ID, 1L).putExtra(PlotSelectActivity.FIELD_NAME, "Fazenda Santa Rita");
        PlotSelectActivity plots = Robolectric.buildActivity(PlotSelectActivity.class, fieldPlots).setup().get();
        AppDriver.click(plots.historyButton);
        TreatmentsActivity field = AppDriver.next(plots);
        AppDriver.idleUntil(() -> position(field, corn) >= 0, 20000);
        assertEquals("Fazenda Santa Rita", field.titleView.getText().toString());
        // Plot 4's report belongs to the zone but not to field 1.
        assertEquals(-1, position(field, other));

        // The preference is set to Soy while the soy list is used and put back to Standard before
        // the corn continuation below.
        App.getInstance().getPreferencesService().setCurrentTreatmentType(TreatmentType.Soy);
        TreatmentsActivity.newInstanceFromPlot(plots, 3, "Lote S-103", TreatmentType.Soy, TreatmentsActivity.SelectType.OPEN);
        TreatmentsActivity soyList = AppDriver.next(plots);
        AppDriver.idleUntil(() -> position(soyList, soy) >= 0, 20000);
        // Soy evaluation 1 reads Semeadura in green.
        assertRow(soyList, position(soyList, soy), null, "Semeadura", R.color.kws_green);
        clickRow(soyList, position(soyList, soy));
        SoyTreatmentResultActivity soyOpen = AppDriver.next(soyList);
        assertEquals(soy, ((TextView) soyOpen.findViewById(R.id.result_description)).getText().toString());
        assertEquals(View.GONE, soyOpen.findViewById(R.id.save_button).getVisibility());
        App.getInstance().getPreferencesService().setCurrentTreatmentType(TreatmentType.Standard);

        ListView list = plots.findViewById(R.id.item_checker_list_view);
        AppDriver.idleUntil(() -> list.getChildCount() > 0, 10000);
        // Tapping plot M-101 opens a dialog whose Continuar relatório choice starts a list in
        // continue mode.
        AppDriver.clickText(list, "Lote M-101");
        AppDriver.clickText(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), "Continuar relatório");
        TreatmentsActivity continuing = AppDriver.next(plots);
        AppDriver.idleUntil(() -> position(continuing, corn) >= 0, 20000);
        // In continue mode a row opens the plot configuration carrying the row's UUID, not the
        // result screen.
        clickRow(continuing, position(continuing, corn));
        PlotConfigActivity config = AppDriver.next(continuing);
        assertEquals(corn, config.continueTreatmentUUID);
        AppDriver.click(config.findViewById(R.id.next_button));
        TreatmentActivity passes = AppDriver.next(config);
        List<EditText> inputs = new ArrayList<>();
        collect(passes.adapter.getTreatmentStepFragment(0).getView(), inputs);
        // The first step shows four numeric inputs, and each is filled with 1,5.
        assertEquals(4, inputs.size());
        for (EditText input : inputs) {
            input.setText("1,5");
        }
        AppDriver.click(passes.endButton);
        TreatmentResultActivity result = AppDriver.next(passes);
        // A random description makes the saved row unique, so it can be found after sync.
        String description = "Continuação " + UUID.randomUUID();
        result.resultDescription.setText(description);
        AppDriver.click(result.saveButton);

        // Saving queues the report; once the pending table is empty, it is read back from the
        // synced table by its description.
        AppDriver.idleUntil(() -> new TreatmentTempTable().isEmpty(), 20000);
        TreatmentModel saved = new TreatmentTable().getAllToModelArray("tr_description = ?", new String[]{description}, null)[0];
        Map<String, Double> values = new HashMap<>();
        for (TreatmentFieldModel f : new TreatmentFieldTable().getFromTreatmentId(saved.getId())) {
            // Keys combine stage and field id only; passes are not part of the key.
            values.put(f.getStage() + ":" + f.getTtfId(), f.getValue());
        }
        // Twelve stage:field values, six in stage 0 and six in the new stage 1.
        assertEquals(12, values.size());
        // Stage 0 keeps field 1's 2 and field 5's 6, but field 2's 5 is cleared to -1; stage 1
        // holds the typed 1.5, and field 5, which was not entered, holds -1.
        assertEquals(Arrays.asList(2.0, -1.0, 6.0, 1.5, 1.5, -1.0), Arrays.asList(values.get("0:1"), values.get("0:2"),
                values.get("0:5"), values.get("1:1"), values.get("1:11"), values.get("1:5")));
    }

    /** A recreated list (a row with empty info among them) shows its rows again, also after a load in flight; other
     *  evaluations get a plain label; CONTINUE from a zone opens the row's own plot. */
    @Test
    public void zoneListIsRecreatedAndContinuesTheRowsPlot() {
        AppDriver.login();
        // Pending report on plot 4 with evaluation 0 and empty info, which must still be listed.
        TreatmentTempModel pending = report(4, 1, 0, 0, 0);
        pending.setInfo("");
        pending.save();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TreatmentsActivity.newInstanceFromZone(host, 1, "Zona Sul", 1, TreatmentsActivity.SelectType.CONTINUE);
        // Builds the list from the intent that newInstanceFromZone started, through a controller
        // so it can be recreated.
        ActivityController<TreatmentsActivity> zone = Robolectric.buildActivity(TreatmentsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AppDriver.idleUntil(() -> zone.get().treatmentsView.getCount() > 1, 20000);
        zone.recreate();
        AppDriver.idleUntil(() -> zone.get().treatmentsView.getCount() > 1, 20000);
        // Marks both loads as still running before recreating, which reproduces a load in flight.
        zone.get().loadingTreatmentCursor = zone.get().loadingTreatmentTempCursor = true;
        zone.recreate();
        AppDriver.idleUntil(() -> zone.get().treatmentsView.getCount() > 1, 20000);

        // A row built for position 1 is passed as the recycled view of row 0, so any colours left
        // over from row 1 must be reset.
        View recycled = row(zone.get(), 1);
        TextView evaluation = zone.get().treatmentsView.getAdapter().getView(0, recycled, zone.get().treatmentsView)
                .findViewById(R.id.evaluation_type_name);
        // Evaluation 0 gets no colour: a transparent background and the normal font colour.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) evaluation.getBackground()).getColor());
        assertEquals(zone.get().getResources().getColor(R.color.fontColor), evaluation.getCurrentTextColor());
        // In continue mode the click starts the plot configuration for the row's own plot 4, not
        // for the zone.
        clickRow(zone.get(), 0);
        Intent config = shadowOf(zone.get()).getNextStartedActivity();
        assertEquals(4, config.getLongExtra(PlotConfigActivity.PLOT_ID, 0));
        assertEquals("Lote M-201", config.getStringExtra(PlotConfigActivity.PLOT_NAME));
    }

    /** A report opened by id that is not stored yet is fetched from the server and shown under its plot's name. */
    @Test
    public void reportOpenedByIdIsFetchedFromTheServer() {
        AppDriver.login();
        // Report 1 of plot 6 is not stored locally, so the test waits until treatmentModel has
        // been fetched.
        TreatmentResultActivity corn = Robolectric.buildActivity(TreatmentResultActivity.class, new Intent(App.getInstance(),
                TreatmentResultActivity.class).putExtra(TreatmentResultActivity.PLOT_ID, 6L)
                .putExtra(TreatmentResultActivity.TREATMENT_ID, 1L)).setup().get();
        AppDriver.idleUntil(() -> corn.treatmentModel != null, 20000);
        assertEquals("Machos iniciando a antese.", corn.resultDescription.getText().toString());
        // The fetch must end without a dialog and without closing the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(corn.isFinishing());

        SoyTreatmentResultActivity soy = Robolectric.buildActivity(SoyTreatmentResultActivity.class, new Intent(App.getInstance(),
                SoyTreatmentResultActivity.class).putExtra(SoyTreatmentResultActivity.PLOT_ID, 5L)
                .putExtra(SoyTreatmentResultActivity.TREATMENT_ID, 2L)).setup().get();
        AppDriver.idleUntil(() -> soy.treatmentModel != null, 20000);
        assertEquals("Muitas plantas atípicas na floração.", soy.resultDescription.getText().toString());
        // The title shows the name of the report's plot 5.
        assertEquals("Lote S-202", soy.titleView.getText().toString());
    }

    /**
     * Builds a field value for the given pass; the stage is not set, so it keeps the model's
     * default.
     */
    private static TreatmentFieldTempModel f(long ttfId, double value, int pass) {
        TreatmentFieldTempModel field = new TreatmentFieldTempModel();
        field.setTtfId(ttfId);
        field.setValue(value);
        field.setPass(pass);
        return field;
    }

    /**
     * Saves a pending report whose description is its own UUID, so screens can be checked against
     * it, and whose info is copied from the plot. The timestamp is daysAgo whole days before now,
     * and the fields are inserted after save so they can take the new id.
     */
    private static TreatmentTempModel report(long plotId, long ttId, long evaluation, long type, int daysAgo,
                                             TreatmentFieldTempModel... fields) {
        TreatmentTempModel report = new TreatmentTempModel();
        report.setTtId(ttId);
        report.setPlotId(plotId);
        report.setEvaluationType(evaluation);
        report.setType(type);
        report.setUuid(UUID.randomUUID().toString());
        report.setDescription(report.getUuid());
        report.setInfo(new PlotTable().getPlot(plotId).getInfo());
        report.setTimestamp(new SimpleDateFormat(DateService.DATE_TIME_FORMAT, Locale.US)
                .format(new Date(new Date().getTime() - daysAgo * 86400000L)));
        report.generateFields();
        report.save();
        for (TreatmentFieldTempModel field : fields) {
            field.setTrId(report.getId());
            new TreatmentFieldTempTable().insert(field);
        }
        return report;
    }

    /**
     * Returns the index of uuid in the list's models, or -1 when it is absent or the models are
     * not loaded yet, which makes it usable as a readiness test.
     */
    private static int position(TreatmentsActivity screen, String uuid) {
        for (int i = 0; screen.treatmentBaseModels != null && i < screen.treatmentBaseModels.length; i++) {
            if (uuid.equals(screen.treatmentBaseModels[i].getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a fresh row view with no recycled view.
     */
    private static View row(TreatmentsActivity screen, int position) {
        return screen.treatmentsView.getAdapter().getView(position, null, screen.treatmentsView);
    }

    /**
     * Checks a row's label and background colour, and checks its date only when date is not null.
     */
    private static void assertRow(TreatmentsActivity screen, int position, String date, String label, int color) {
        View row = row(screen, position);
        TextView evaluation = row.findViewById(R.id.evaluation_type_name);
        if (date != null) {
            assertEquals(date, ((TextView) row.findViewById(R.id.treatment_date)).getText().toString());
        }
        assertEquals(label, evaluation.getText().toString());
        assertEquals(screen.getResources().getColor(color), ((ColorDrawable) evaluation.getBackground()).getColor());
    }

    private static void clickRow(TreatmentsActivity screen, int position) {
        // Idling the main looper lets the activity or dialog that the click starts be recorded
        // before the caller reads it.
        screen.treatmentsView.performItemClick(row(screen, position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Collects every number_pick EditText under view in depth-first order, whereas the search in
     * the other test stops at the first match.
     */
    private static void collect(View view, List<EditText> inputs) {
        if (view instanceof EditText && view.getId() == R.id.number_pick) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }


}
