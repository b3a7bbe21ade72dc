/*
 * Checks logout from MainActivity through its confirmation dialogs: the local user and tables are
 * cleared, LoginActivity opens and the server stops accepting the old mobile token. With a report
 * not yet delivered, a second confirmation follows, and confirming it discards the report.
 */
package com.torrania.kws.ui.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class LogoutJobTest {

    /** Whether the backend replacement still accepts the mobile token (the token check's request). */
    private static boolean serverAccepts(String token) {
        // Posts an empty JSON body to the login endpoint with the token as the Authorization
        // header; only status 200 counts as accepted, and an IOException fails the test.
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("https://dev-br.field-api.example/api/login").openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Authorization", token);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            // Closing the output stream sends the body before the response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes("UTF-8"));
            }
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the latest dialog's text, then presses its positive button.
     */
    private static MaterialDialog confirm(String content) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(content, dialog.getContentView().getText().toString());
        AppDriver.click(dialog.getActionButton(DialogAction.POSITIVE));
        return dialog;
    }

    @Test
    public void logoutClosesSessionOnAppAndServer() {
        AppDriver.login();
        String token = App.getInstance().getPreferencesService().getUser().getMobileToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppDriver.click(main.findViewById(R.id.logout_button));
        confirm(main.getString(R.string.close_session));

        assertEquals(LoginActivity.class, AppDriver.next(main).getClass());
        assertNull(App.getInstance().getPreferencesService().getUser());
        assertTrue(new UserTable().isEmpty() && new ZoneTable().isEmpty() && new PlotTable().isEmpty());
        // The server side of the logout is not checked at once; the test polls until the old token
        // is refused.
        AppDriver.idleUntil(() -> !serverAccepts(token), 20000);
    }

    @Test
    public void pendingReportsAskASecondTime() {
        AppDriver.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TreatmentTempModel pending = new TreatmentTempModel();
        pending.setUuid(UUID.randomUUID().toString());
        // Any row in the temp table counts as a report not yet delivered.
        new TreatmentTempTable().save(pending);

        AppDriver.click(main.findViewById(R.id.logout_button));
        confirm(main.getString(R.string.close_session));
        // The first confirmation alone does not log out while a report is pending.
        assertTrue(new UserService().isLoggedIn());
        confirm(main.getString(R.string.treatment_not_delivered));

        assertEquals(LoginActivity.class, AppDriver.next(main).getClass());
        assertTrue(new TreatmentTempTable().isEmpty());
        assertNull(App.getInstance().getPreferencesService().getUser());
    }
}
