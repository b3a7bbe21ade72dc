/*
 * Checks two rules of the soybean screens. The result screen is opened with hand-built pass data
 * to see which evaluation type it preselects and whether the choice is shown. The passes screen is
 * recreated to check what it keeps.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.table.PlotTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SoyRulesTest {

    @Test
    public void evaluationIsPreselectedByTriggersAndShownOnlyForBlooming() {
        AppDriver.login();
        // Gives plot 5 an area type of 3; the helper opens its screens with 5 as the first id.
        new PlotTable().updateInfo(5, "{\"area_type\":3}");

        SoyTreatmentResultActivity reached = result(3, new long[]{25, 26}, 290, 1, 310, 2);
        assertEquals(1, reached.evaluationTypeAdapter.getLastCheckedPosition());
        assertTrue(reached.findViewById(R.id.evaluation_types).isShown());
        assertEquals(10.0, reached.getTreatmentFieldValue(25), 1e-9);
        assertEquals(1.5, reached.getTreatmentFieldValue(26), 1e-9);

        // The pair (9.9, 4.9) leaves position 0, while 5 on field 26 alone gives position 1, even
        // with field 25 at 0.
        assertEquals(0, result(3, new long[]{25, 26}, 9.9, 4.9).evaluationTypeAdapter.getLastCheckedPosition());
        assertEquals(1, result(3, new long[]{25, 26}, 0, 5).evaluationTypeAdapter.getLastCheckedPosition());

        // The development step keeps position 0 and hides both the choice and its title.
        SoyTreatmentResultActivity development = result(2, new long[]{24}, 50);
        assertEquals(0, development.evaluationTypeAdapter.getLastCheckedPosition());
        assertFalse(development.findViewById(R.id.evaluation_types).isShown());
        assertFalse(development.findViewById(R.id.result_title).isShown());
    }

    /**
     * Spreads the values over the fields in turn, one pass per round. With fields {25, 26} and
     * values 290, 1, 310, 2, pass 0 gets 25=290 and 26=1, and pass 1 gets 25=310 and 26=2.
     */
    private static SoyTreatmentResultActivity result(long step, long[] fields, double... values) {
        TreatmentStepsModel steps = new TreatmentStepsModel(1);
        for (int v = 0; v < values.length; v++) {
            TreatmentFieldTempModel field = new TreatmentFieldTempModel();
            field.setTtfId(fields[v % fields.length]);
            field.setPass(v / fields.length);
            field.setValue(values[v]);
            steps.getStep(0).getSafePass(v / fields.length).put(field.getTtfId(), field);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SoyTreatmentResultActivity.newInstance(host, 5, 2, steps, new SoyPlotConfigModel(), step, null);
        return AppDriver.next(host);
    }

    /** Recreated, the passes screen keeps the values of every pass and the number of the pass shown. */
    @Test
    public void passesSurviveRecreation() {
        AppDriver.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host, then built from the intent the host started, so the
        // controller can recreate it.
        SoyTreatmentActivity.newInstance(host, 3, "Lote S-103", 2, new PlotTable().getPlot(3).getSoyPlotConfig(), 2);
        ActivityController<SoyTreatmentActivity> passes = Robolectric.buildActivity(SoyTreatmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        height(passes.get()).setText("41,5");
        AppDriver.click(passes.get().newStopButton);
        height(passes.get()).setText("38");
        passes.recreate();
        AppDriver.idleFor(100);
        assertEquals(passes.get().getString(R.string.next_recount, 2), passes.get().newStopButton.getText().toString());
        assertEquals("38", height(passes.get()).getText().toString());
        AppDriver.click(passes.get().prevStopButton);
        // The first pass comes back formatted with two decimals: the "41,5" typed reads "41,50".
        assertEquals("41,50", height(passes.get()).getText().toString());
    }

    private static EditText height(SoyTreatmentActivity passes) {
        return passes.treatmentFieldList.getChildAt(0).findViewById(R.id.number_pick);
    }
}
