/*
 * Reports whether a user is logged in and ends the session. Login state comes from the user stored
 * in the app's PreferencesService. closeSession empties local tables, queues a logout request and
 * clears the stored user, then deletes the Firebase instance id on a background thread.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.App;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.request.LogoutRequest;
import com.google.firebase.iid.FirebaseInstanceId;

public class UserService {

    /**
     * A user counts as logged in only when a stored user exists and has a non-empty mobile token.
     */
    public boolean isLoggedIn() {
        UserModel userModel = App.getInstance().getPreferencesService().getUser();

        if (userModel == null || userModel.getMobileToken() == null || userModel.getMobileToken().isEmpty()) {
            return false;
        }

        return true;
    }

    public void closeSession() {
        // After a first call clears the stored user, later calls find no login and do nothing.
        if (isLoggedIn()) {
            // Clear local session data
            new UserTable().truncate();
            new TreatmentTempTable().truncate();
            new TreatmentFieldTempTable().truncate();
            new FieldTable().truncate();
            new PlotTable().truncate();
            new ZoneTable().truncate();

            LogoutRequest.addRequest();

            App.getInstance().getPreferencesService().setUser(null);

            // deleteInstanceId blocks, so it runs off the calling thread, and any failure is
            // ignored so it cannot undo the session close.
            new Thread(() -> {
                try {
                    // Delete FCM instance id from Firebase
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (Exception e) {
                    /* Ignore */
                }
            }).start();
        }
    }
}
