/*
 * Drives LoginActivity through its own form. A correct login must open MainActivity, store the
 * user and fill every catalog table, and a new login screen then shows the saved email. An empty
 * field is refused on the spot, and a wrong password leaves the app on the login screen with no
 * user stored.
 */
package com.torrania.kws.ui.activity;

import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.R;
import com.torrania.kws.domain.table.AreaTypeTable;
import com.torrania.kws.domain.table.EvaluationTypeTable;
import com.torrania.kws.domain.table.EvolutionaryStageTable;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.IsolationTypeTable;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldEvaluationTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.restafari.database.DatabaseTableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginJobTest {

    /**
     * Fills both fields and presses the login button, as a user would.
     */
    private static void submit(LoginActivity login, String email, String password) {
        login.usernameEdit.setText(email);
        login.passwordEdit.setText(password);
        AppDriver.click(login.findViewById(R.id.login_button));
    }

    @Test
    public void loginStoresUserAndCatalogsOpensMainAndPrefillsEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, AppDriver.EMAIL, AppDriver.PASSWORD);
        // Login waits on the server, so the test polls for up to 20 seconds for the started
        // activity.
        AppDriver.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null, 20000);

        assertEquals(MainActivity.class, AppDriver.next(login).getClass());
        assertEquals(AppDriver.EMAIL, App.getInstance().getPreferencesService().getUser().getEmail());
        // Each catalog table filled at login must have rows; the table name serves as the failure
        // message.
        for (DatabaseTableModel<?> table : new DatabaseTableModel<?>[] {new UserTable(), new ZoneTable(),
                new FieldTable(), new PlotTable(), new AreaTypeTable(), new PlagueTypeTable(),
                new EvolutionaryStageTable(), new EvaluationTypeTable(), new TreatmentTypeTable(),
                new TreatmentStepTable(), new TreatmentTypeFieldTable(), new TreatmentTypeFieldEvaluationTable(),
                new PhenologyStateTable(), new IsolationTypeTable()}) {
            assertFalse(table.getTableName(), table.isEmpty());
        }
        // A fresh login screen is expected to show the email of the user who last logged in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(AppDriver.EMAIL, again.usernameEdit.getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password is rejected without a server round trip, so the toast is already
        // there.
        submit(login, AppDriver.EMAIL, "");
        assertEquals(login.getString(R.string.complete_sign_fields), ShadowToast.getTextOfLatestToast());

        submit(login, AppDriver.EMAIL, "wrong");
        // The wrong password is refused by the server, so the toast is waited for.
        AppDriver.idleUntil(() -> login.getString(R.string.wrong_user).equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(App.getInstance().getPreferencesService().getUser());
    }
}
