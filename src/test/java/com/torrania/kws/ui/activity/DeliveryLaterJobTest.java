/*
 * Covers delivery that cannot happen at once. The first test saves a soy report while the network
 * reads as disconnected and checks that a service alarm for NetworkSyncService is set about thirty
 * minutes ahead. It also checks that the alarm resolves to one declared service, then runs that
 * service online and waits for the report to reach the synced table. The second test makes the
 * server reject a delivery with an unknown mobile token and checks that the retry comes about
 * thirty seconds later.
 */
package com.torrania.kws.ui.activity;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.TreatmentService;
import com.torrania.kws.infrastructure.service.network.NetworkSyncService;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;
import com.torrania.kws.infrastructure.service.response.TreatmentPostResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DeliveryLaterJobTest {

    @Test
    public void reportSavedOfflineIsSentByTheAlarmsSyncService() {
        AppDriver.login();
        App app = App.getInstance();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored before the sync service runs.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        Intent open = new Intent(app, SoyPlotConfigActivity.class).putExtra(SoyPlotConfigActivity.PLOT_ID, 8L)
                .putExtra(SoyPlotConfigActivity.PLOT_NAME, "Lote S-401")
                .putExtra(SoyPlotConfigActivity.TREATMENT_TYPE_ID, 2L).putExtra(SoyPlotConfigActivity.TREATMENT_STEP_ID, 4L);
        SoyPlotConfigActivity config = Robolectric.buildActivity(SoyPlotConfigActivity.class, open).setup().get();
        // The soy screens are passed with their defaults to save a report for plot 8, step 4.
        AppDriver.click(config.findViewById(R.id.next_button));
        SoyTreatmentActivity passes = AppDriver.next(config);
        AppDriver.click(passes.findViewById(R.id.end_button));
        SoyTreatmentResultActivity result = AppDriver.next(passes);
        AppDriver.click(result.findViewById(R.id.save_button));
        TreatmentTempModel pending = new TreatmentTempTable().getAllToModelArray(null, null, null)[0];

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 1800 seconds is thirty minutes; the lower bound of 1780 leaves 20 seconds for the test's
        // own running time between scheduling and this check.
        long inSeconds = (alarm.triggerAtTime - System.currentTimeMillis()) / 1000;
        assertTrue(String.valueOf(inSeconds), inSeconds > 1780 && inSeconds <= 1800);
        Intent sync = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isService());
        assertEquals(NetworkSyncService.class.getName(), sync.getComponent().getClassName());
        // The manifest must declare exactly one service that answers the alarm's intent.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(sync, 0);
        assertEquals(1, services.size());
        assertEquals(NetworkSyncService.class.getName(), services.get(0).serviceInfo.name);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Intent started = new Intent(sync).setClassName(app, services.get(0).serviceInfo.name);
        // The alarm is only recorded, never fired, so the service is started here with the saved
        // intent once the network is back.
        Robolectric.buildService(NetworkSyncService.class, started).create().startCommand(0, 1);
        AppDriver.idleUntil(() -> new TreatmentTable().getFromUUID(pending.getUuid()) != null, 20000);
        assertTrue(new TreatmentTempTable().isEmpty());
    }

    @Test
    public void rejectedDeliveryIsRetriedThirtySecondsLater() {
        AppDriver.login();
        PreferencesService preferences = App.getInstance().getPreferencesService();
        UserModel user = preferences.getUser();
        Gson gson = new Gson();
        // Replacing the mobile token in the user's JSON gives a user the server will reject; the
        // original user is kept to restore later.
        preferences.setUser(gson.fromJson(gson.toJson(user).replace(user.getMobileToken(), "mob-unknown"), UserModel.class));
        // A minimal pending soy report is saved straight to the temp table.
        TreatmentTempModel pending = new TreatmentTempModel();
        pending.setTtId(2);
        pending.setPlotId(8);
        pending.setType(1);
        pending.setEvaluationType(1);
        pending.setUuid(UUID.randomUUID().toString());
        pending.setTimestamp("2026-11-02 10:00:00");
        pending.save();

        new TreatmentService().deliveryTreatments(App.getInstance());
        String tag = TreatmentPostResponse.class.getCanonicalName();
        // The rejection shows only in the log under TreatmentPostResponse's name, so the test
        // waits for that entry.
        AppDriver.idleUntil(() -> !ShadowLog.getLogsForTag(tag).isEmpty(), 20000);
        assertTrue(ShadowLog.getLogsForTag(tag).get(0).msg.contains("invalid token"));
        // The valid user is restored before the retry so the second attempt can succeed.
        preferences.setUser(user);
        // After 29 seconds the clock is still short of the 30-second retry, so nothing may be
        // delivered yet; the next wait lets the retry run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        AppDriver.idleFor(500);
        assertNull(new TreatmentTable().getFromUUID(pending.getUuid()));
        AppDriver.idleUntil(() -> new TreatmentTable().getFromUUID(pending.getUuid()) != null, 20000);
        assertTrue(new TreatmentTempTable().isEmpty());
    }
}
