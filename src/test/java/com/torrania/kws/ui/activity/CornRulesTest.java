/*
 * Exercises corn rules on single screens, each opened through its newInstance from a bare host
 * activity. It covers the evaluation the result screen preselects and when the passes screen
 * enables its end button. It also covers how that screen counts full passes on its tabs and keeps
 * given steps across recreation. The last test checks which treatment type MainActivity stores
 * from the user's access mask. The helpers fill or read a step page's number fields by row
 * position and read the two tab titles.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CornRulesTest {

    /** evaluateResult: field 1 percentages pick the level, field 11 gates it, male-1 state 65 forces the first. */
    @Test
    public void resultScreenPreselectsTheEvaluation() {
        AppDriver.login();
        // Only field 11 differs between the first two cases, 12 against 8, and that alone moves
        // the choice from Advertência to Aprovado; the third case raises field 1 to 5 and still
        // gets Aprovado with male-1 state 65.
        assertEquals("Advertência", preselected(61, 3, 12));
        assertEquals("Aprovado", preselected(61, 3, 8));
        assertEquals("Aprovado", preselected(65, 5, 12));
    }

    /** The end button needs every pass of every step wholly filled or empty; tabs count the full passes. */
    @Test
    public void endButtonAndTabCountsFollowThePasses() {
        AppDriver.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // newInstance only starts the screen from host; AppDriver.next returns the started
        // TreatmentActivity.
        TreatmentActivity.newInstance(host, 1, "Lote M-101", 1, new PlotTable().getPlot(1).getPlotConfig(), null);
        TreatmentActivity treatment = AppDriver.next(host);
        AppDriver.idleFor(300);
        View end = treatment.findViewById(R.id.end_button);
        // With nothing typed, every pass is empty, and that already enables the button.
        assertTrue(end.isEnabled());
        // One value of four leaves the pass partly filled and disables the button; all four values
        // re-enable it, and on step 1 a single value and its removal do the same.
        type(treatment, 0, "3");
        assertFalse(end.isEnabled());
        type(treatment, 0, "3", "2", "1", "12");
        assertTrue(end.isEnabled());
        type(treatment, 1, "4");
        assertFalse(end.isEnabled());
        type(treatment, 1, "");
        assertTrue(end.isEnabled());

        AppDriver.click(treatment.findViewById(R.id.new_stop_button));
        // After new_stop_button only the first pass of Fêmeas is full, so the tabs read 1 and 0.
        assertEquals("Fêmeas (1)|Machos (0)", tabs(treatment));
        // The new pass gets a single value and is then left with prev_stop_button; being partly
        // filled, it disables the end button and does not count on the tab, while the first pass
        // still shows its 3.
        type(treatment, 0, "1");
        AppDriver.click(treatment.findViewById(R.id.prev_stop_button));
        assertFalse(end.isEnabled());
        assertEquals("Fêmeas (1)|Machos (0)", tabs(treatment));
        assertEquals("3", field(treatment, 0, 0).getText().toString());
    }

    /** Given steps open at the given step; recreated, the screen keeps its passes, pass number and shown pages. */
    @Test
    public void passesComeFromTheGivenStepsAndSurviveRecreation() {
        AppDriver.login();
        TreatmentStepsModel given = new TreatmentStepsModel(2);
        for (int step = 1; step <= 2; step++) {
            // Every field of steps 1 and 2 of type 1 gets a zero entry in pass 0, so both pages
            // start complete; then the first field of step 2 is set to 7.
            for (TreatmentTypeFieldModel field : new TreatmentTypeFieldTable().getStep(1, step)) {
                given.getStep(step - 1).getSafePass(0).put(field.getId(), new TreatmentFieldTempModel(field, 0));
            }
        }
        given.getStep(1).getPass(0).get(new TreatmentTypeFieldTable().getStep(1, 2)[0].getId()).setValue(7);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The step argument 2 is one-based: the pager opens at page index 1, where the 7 is shown.
        TreatmentActivity.newInstance(host, 1, "Lote M-101", 1, new PlotTable().getPlot(1).getPlotConfig(), 2, given, null);
        // Built through an ActivityController from the started intent so the screen can be
        // recreated later.
        ActivityController<TreatmentActivity> passes = Robolectric.buildActivity(TreatmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        AppDriver.idleFor(300);
        assertEquals(1, passes.get().viewPager.getCurrentItem());
        assertEquals("7", field(passes.get(), 1, 0).getText().toString());

        type(passes.get(), 0, "3");
        AppDriver.click(passes.get().newStopButton);
        // A value was typed and a second pass opened, so after recreation the button text must
        // still carry pass number 2, and going back must show both earlier values, 3 on page 0 and
        // 7 on page 1.
        passes.recreate();
        AppDriver.idleFor(300);
        assertEquals(passes.get().getString(R.string.next_recount, 2), passes.get().newStopButton.getText().toString());
        AppDriver.click(passes.get().prevStopButton);
        AppDriver.idleFor(300);
        assertEquals("3", field(passes.get(), 0, 0).getText().toString());
        assertEquals("7", field(passes.get(), 1, 0).getText().toString());
    }

    /** MainActivity counts only the types of the table in the mask and stores the first bit set, or 1. */
    @Test
    public void accessMaskChoosesTheTypeOrTheSelector() {
        AppDriver.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 4 | 8 is 12, which opens the zone selector with type 2 stored; mask 0 still opens it,
        // storing the default 1.
        assertEquals("ZoneSelectActivity 2", report(main, 4 | 8));
        assertEquals("ZoneSelectActivity 1", report(main, 0));
    }

    private static String preselected(long male1State, double field1, double field11) {
        TreatmentStepsModel steps = new TreatmentStepsModel(2);
        HashMap<Long, TreatmentFieldTempModel> pass = new HashMap<>();
        for (TreatmentTypeFieldModel field : new TreatmentTypeFieldTable().getStep(1, 1)) {
            TreatmentFieldTempModel value = new TreatmentFieldTempModel(field, 0);
            value.setValue(field.getId() == 1 ? field1 : field.getId() == 11 ? field11 : 0);
            pass.put(field.getId(), value);
        }
        // The pass map is put straight into step 0 under pass index 0.
        steps.getStep(0).passes.put(0, pass);
        PlotConfigModel config = new PlotTable().getPlot(1).getPlotConfig();
        // Only the in-memory config is changed; it is handed to the screen and not saved back
        // through PlotTable.
        config.phenoMale1State = male1State;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TreatmentResultActivity.newInstance(host, 1, 1, steps, config, null);
        TreatmentResultActivity result = AppDriver.next(host);
        // The checked item of the evaluation type list is the preselection under test.
        return result.evaluationTypeAdapter.getChecked().getName();
    }

    private static EditText field(TreatmentActivity treatment, int step, int row) {
        // Each step is a fragment of the pager's adapter, and its rows are looked up by child
        // position.
        RecyclerView rows = treatment.adapter.getTreatmentStepFragment(step).getView().findViewById(R.id.list_treatment_field);
        return rows.getChildAt(row).findViewById(R.id.number_pick);
    }

    private static void type(TreatmentActivity treatment, int step, String... values) {
        for (int i = 0; i < values.length; i++) {
            field(treatment, step, i).setText(values[i]);
        }
    }

    private static String tabs(TreatmentActivity treatment) {
        TabLayout tabLayout = treatment.findViewById(R.id.sliding_tabs);
        // The titles are trimmed so that only the text and the count are compared.
        return tabLayout.getTabAt(0).getText().toString().trim() + "|" + tabLayout.getTabAt(1).getText().toString().trim();
    }

    private static String report(MainActivity main, long mask) {
        PreferencesService preferences = App.getInstance().getPreferencesService();
        // The user is round-tripped through a Gson JsonObject so the access mask can be set under
        // its serialized name without a setter.
        JsonObject user = new Gson().toJsonTree(preferences.getUser()).getAsJsonObject();
        user.addProperty("user_treatment_type_access", mask);
        preferences.setUser(new Gson().fromJson(user, UserModel.class));
        AppDriver.click(main.findViewById(R.id.report_button));
        // Returns the started activity's class name with the package stripped by the regex, plus
        // the stored treatment type; getNextStartedActivity takes the intent off the queue, so
        // each call sees its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "")
                + " " + preferences.getCurrentTreatmentType();
    }
}
