/*
 * Walks from zones to fields to corn plots through list screens, reading each list from its
 * rendered rows. It also checks the empty-state text for a field without plots, and that the zone
 * screen stays usable for a second choice.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.infrastructure.service.ui.ListViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ZoneFieldPlotJobTest {

    /** Job 5: zones, the fields of the chosen zone, its corn plots, and "no results" (an empty list sized to 0) for none. */
    @Test
    public void zoneFieldAndPlotListsShowTheRowsOfTheChoice() {
        AppDriver.login();
        // Type 1 decides which plots the plot list shows.
        App.getInstance().getPreferencesService().setCurrentTreatmentType(1);
        Activity zones = Robolectric.buildActivity(ZoneSelectActivity.class, new Intent()
                .putExtra(ItemCheckerActivity.SELECTION_TYPE, SelectionType.Single.ordinal())).setup().get();
        assertEquals(Arrays.asList("Zona Centro-Oeste", "Zona Sul"), rows(zones));

        clickRow(zones, "Zona Centro-Oeste");
        Activity fields = AppDriver.next(zones);
        assertEquals(Arrays.asList("Fazenda Três Lagoas", "Sítio Primavera"), rows(fields));
        clickRow(fields, "Sítio Primavera");
        Activity plots = AppDriver.next(fields);
        // Waits for the empty-state view, since the plot query finishes later.
        AppDriver.idleUntil(() -> plots.findViewById(R.id.no_results).isShown(), 10000);
        assertEquals(plots.getString(R.string.no_plot_found),
                ((TextView) plots.findViewById(R.id.no_results)).getText().toString());
        assertEquals(0, new ListViewService().setHeightBasedOnChildren(plots.findViewById(R.id.item_checker_list_view)));

        // The zone screen is still open and can be chosen from again.
        clickRow(zones, "Zona Sul");
        fields = AppDriver.next(zones);
        assertEquals(Arrays.asList("Fazenda Boa Vista", "Fazenda Santa Rita"), rows(fields));
        clickRow(fields, "Fazenda Santa Rita");
        assertEquals(Arrays.asList("Lote M-101", "Lote M-102"), rows(AppDriver.next(fields)));
    }

    private static List<String> rows(Activity screen) {
        // Rows appear asynchronously, so it polls up to 10 s for at least one before reading.
        AppDriver.idleUntil(() -> !names(screen).isEmpty(), 10000);
        return names(screen);
    }

    /**
     * Reads the name of each child view, so only rows the list has laid out are seen, not the
     * whole adapter.
     */
    private static List<String> names(Activity screen) {
        ListView list = screen.findViewById(R.id.item_checker_list_view);
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.item_checker_name)).getText().toString();
        }
        return Arrays.asList(names);
    }

    private static void clickRow(Activity screen, String name) {
        AppDriver.idleUntil(() -> names(screen).contains(name), 10000);
        ListView list = screen.findViewById(R.id.item_checker_list_view);
        // The child index matches the position in the name list, since both come from the same
        // child views.
        AppDriver.click(list.getChildAt(names(screen).indexOf(name)));
    }
}
