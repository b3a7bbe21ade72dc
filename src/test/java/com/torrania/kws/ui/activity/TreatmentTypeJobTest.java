/*
 * Presses the main screen's report button twice, once as a user offered a type list and once,
 * after a second login, as a user whose type is stored without a list. Each press is checked
 * through the stored type and the next started activity.
 */
package com.torrania.kws.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.infrastructure.service.request.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TreatmentTypeJobTest {

    /** Job 4: two types are listed and the chosen one stored; a single type is stored directly. */
    @Test
    public void reportButtonStoresTheTreatmentTypeAndOpensTheZones() {
        AppDriver.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.click(main.findViewById(R.id.report_button));
        TreatmentTypeSelectActivity types = AppDriver.next(main);
        AppDriver.idleFor(300);
        // The first visible text is skipped; the next two are the listed types.
        assertEquals(Arrays.asList("Milho", "Soja"), AppDriver.visibleTexts(types).subList(1, 3));

        ListView list = types.findViewById(R.id.list_treatment_type);
        // Position 1, "Soja", is stored as type 2.
        shadowOf(list).performItemClick(1);
        assertEquals(2, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        assertZoneListOpened(types);

        // Logs in as a second user and waits until the stored user has id 2 before pressing the
        // button again.
        LoginRequest.addRequest("bruno.lima@kws.example", "Milho2026");
        AppDriver.idleUntil(() -> App.getInstance().getPreferencesService().getUser().getId() == 2, 20000);
        AppDriver.click(main.findViewById(R.id.report_button));
        assertEquals(1, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        assertZoneListOpened(main);
    }

    private static void assertZoneListOpened(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ZoneSelectActivity.class.getName(), intent.getComponent().getClassName());
    }
}
