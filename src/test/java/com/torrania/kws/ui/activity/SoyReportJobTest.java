/*
 * Drives a soybean report for plot 3 from start to end. From the field's plot list the user picks
 * a step, edits the plot settings, fills two passes of readings and saves on the result screen.
 * Each screen is reached with AppDriver.next on the screen before it, so the activities form a
 * chain, and the test later closes that chain by handing result codes back by hand. The assertions
 * check what the save wrote to the temp tables and to the plot. After waiting, they check that the
 * report moved to the treatment tables.
 */
package com.torrania.kws.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.datatype.TreatmentType;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SoyReportJobTest {

    @Test
    public void soyStepReportIsSavedDeliveredAndClosesTheChain() {
        AppDriver.login();
        App.getInstance().getPreferencesService().setCurrentTreatmentType(TreatmentType.Soy);
        // Read before any edit, so later asserts can compare the screen and the saved JSON with
        // the plot's original settings, such as the altitude that is never touched.
        SoyPlotConfigModel stored = new PlotTable().getPlot(3).getSoyPlotConfig();

        Intent pick = new Intent(App.getInstance(), PlotSelectActivity.class)
                .putExtra(PlotSelectActivity.FIELD_ID, 1L).putExtra(PlotSelectActivity.FIELD_NAME, "Fazenda Santa Rita");
        PlotSelectActivity plots = Robolectric.buildActivity(PlotSelectActivity.class, pick).setup().get();
        ListView list = plots.findViewById(R.id.item_checker_list_view);
        // Rows are filled asynchronously, so the list is polled for up to 10 s before it is read.
        AppDriver.idleUntil(() -> list.getChildCount() > 0, 10000);
        assertEquals(1, list.getCount());
        AppDriver.clickText(list, "Lote S-103");
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu holds the four soybean steps followed by the reports entry.
        assertEquals(Arrays.asList("Semeadura", "Desenvolvimento", "Floração", "Colheita",
                plots.getString(R.string.plot_reports)).toString(), options.getItems().toString());
        AppDriver.clickText(options.getView(), "Desenvolvimento");

        SoyPlotConfigActivity config = AppDriver.next(plots);
        TextView dateInit = config.findViewById(R.id.date_init);
        assertEquals(stored.sowingTimeInit, dateInit.getText().toString());
        assertEquals(stored.kind, ((EditText) config.findViewById(R.id.kind)).getText().toString());
        AppDriver.click(dateInit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picks a day whose text cannot match the stored date's prefix, so the check below proves
        // the picker changed the field: a stored "07/..." date leads to day 8, any other to day 7.
        int day = stored.sowingTimeInit.startsWith("07/") ? 8 : 7;
        // DatePicker months start at 0, so 9 is October, which is why the expected text uses
        // "/10/".
        picker.updateDate(2026, 9, day);
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String picked = String.format("%02d/10/2026", day);
        assertEquals(picked, dateInit.getText().toString());
        ((EditText) config.findViewById(R.id.sbp)).setText("0,6");
        ((EditText) config.findViewById(R.id.area)).setText("14,5");
        ((EditText) config.findViewById(R.id.kind)).setText("C3");
        ((Spinner) config.findViewById(R.id.area_type)).setSelection(1);
        ((Spinner) config.findViewById(R.id.evolutionary_stage)).setSelection(2);
        // Decimals are typed with a comma; the saved JSON below shows "0,6" and "14,5" as 0.6 and
        // 14.5.
        AppDriver.click(config.findViewById(R.id.next_button));

        SoyTreatmentActivity passes = AppDriver.next(config);
        View rows = passes.findViewById(R.id.list_treatment_field);
        Spinner plague = row(rows, "Praga predominante").findViewById(R.id.field_spinner);
        assertEquals(4, plague.getAdapter().getCount());
        plague.setSelection(1);
        input(rows, "Altura média das plantas").setText("41,5");
        // Finishing stays disabled while the first pass still lacks its diseased-plants value.
        assertFalse(passes.findViewById(R.id.end_button).isEnabled());
        input(rows, "Plantas doentes").setText("3");
        // Opens the second pass; the same rows are reused, so the helpers now write that pass's
        // values.
        AppDriver.click(passes.findViewById(R.id.new_stop_button));
        input(rows, "Altura média das plantas").setText("38");
        input(rows, "Plantas doentes").setText("5");
        AppDriver.click(passes.findViewById(R.id.end_button));

        SoyTreatmentResultActivity result = AppDriver.next(passes);
        assertFalse(result.findViewById(R.id.evaluation_types).isShown());
        ((EditText) result.findViewById(R.id.result_description)).setText("Sem pragas relevantes.");
        View save = result.findViewById(R.id.save_button);
        // Clicked directly and read at once, before the looper idles, because the delivery that
        // follows empties the temp tables, as the end of the test asserts.
        save.performClick();
        TreatmentTempModel saved = new TreatmentTempTable().getAllToModelArray(null, null, null)[0];
        String fields = values(new TreatmentFieldTempTable().getFromTreatmentId(saved.getId()));
        AppDriver.idleFor(100);

        assertEquals(2, saved.getType());
        assertEquals(3, saved.getPlotId());
        // Each entry is ttfId:pass=value; for example, the "41,5" typed in pass 0 appears as
        // 23:0=41.5.
        assertEquals("23:0=41.5 23:1=38.0 24:0=3.0 24:1=5.0 27:0=2.0 27:1=1.0", fields);
        SoyPlotConfigModel info = new Gson().fromJson(saved.getInfo(), SoyPlotConfigModel.class);
        assertEquals(picked, info.sowingTimeInit);
        assertEquals(0.6, info.spaceBetweenPlants, 1e-9);
        assertEquals(14.5, info.area, 1e-9);
        assertEquals(stored.altitude, info.altitude, 1e-9);
        // Spinner positions are saved plus one: position 1 of the area type gives 2, and position
        // 2 of the stage gives 3.
        assertEquals(2, info.areaType);
        assertEquals(3, info.evolutionaryStage);
        assertEquals("C3", info.kind);
        // The saved settings are also written to the plot itself.
        assertEquals(saved.getInfo(), new PlotTable().getPlot(3).getInfo());

        assertTrue(result.isFinishing());
        assertEquals(GenericResultCode.RESULT_CODE_CLOSE, shadowOf(result).getResultCode());
        // Robolectric does not deliver activity results on its own, so each result is handed to
        // the screen below it. The close code makes the passes and settings screens finish in
        // turn, while the plot list stays open.
        shadowOf(passes).receiveResult(result.getIntent(), GenericResultCode.RESULT_CODE_CLOSE, null);
        assertTrue(passes.isFinishing());
        shadowOf(config).receiveResult(passes.getIntent(), shadowOf(passes).getResultCode(), null);
        assertTrue(config.isFinishing());
        shadowOf(plots).receiveResult(config.getIntent(), shadowOf(config).getResultCode(), null);
        assertFalse(plots.isFinishing());

        // Waits up to 20 s for the background delivery to copy the report, found by its UUID, into
        // the treatment tables.
        AppDriver.idleUntil(() -> new TreatmentTable().getFromUUID(saved.getUuid()) != null, 20000);
        TreatmentModel synced = new TreatmentTable().getFromUUID(saved.getUuid());
        assertTrue(new TreatmentTempTable().isEmpty());
        assertEquals(2, synced.getType());
        // Two passes of three fields give six field rows.
        assertEquals(6, new TreatmentFieldTable().getFromTreatmentId(synced.getId()).length);
    }

    /**
     * Builds one sorted line of "ttfId:pass=value" entries; the TreeSet fixes the order whatever
     * order the table returns.
     */
    private static String values(TreatmentFieldTempModel[] fields) {
        TreeSet<String> values = new TreeSet<>();
        for (TreatmentFieldTempModel field : fields) {
            values.add(field.getTtfId() + ":" + field.getPass() + "=" + field.getValue());
        }
        return String.join(" ", values);
    }



    /**
     * Finds the label with the given text and returns its parent, the whole input row; the name is
     * the failure message when no label matches.
     */
    private static View row(View rows, String name) {
        View label = AppDriver.find(rows, name);
        assertNotNull(name, label);
        return (View) label.getParent();
    }

    private static EditText input(View rows, String name) {
        return row(rows, name).findViewById(R.id.number_pick);
    }
}
