/*
 * Keeps app settings in the default shared preferences on top of NetworkPreferencesService:
 * first-run flag, last run version, current treatment type, FCM token and the logged-in user as
 * Gson JSON. firstRun and lastRunVersion are read once at construction. Their setters write to
 * storage, but their getters keep returning the values read then. The other getters read storage
 * on each call. Setters use apply, which writes asynchronously.
 */
package com.torrania.kws.infrastructure.service.preference;

import android.content.Context;

import com.torrania.kws.domain.model.UserModel;
import com.torrania.restafari.network.service.NetworkPreferencesService;
import com.google.gson.Gson;

public class PreferencesService extends NetworkPreferencesService {

    public static final String FIRST_RUN = "firstRun";
    public static final String LAST_RUN_VERSION = "lastRunVersion";
    public static final String USER_MODEL = "userModel";
    public static final String FCM_TOKEN = "fcmToken";
    public static final String CURRENT_TREATMENT_TYPE = "currentTreatmentType";

    /**
     * Field initializers run after super(context) returns, so getDefaultSharedPreferences must
     * already work at that point.
     */
    protected boolean firstRun = getDefaultSharedPreferences().getBoolean(FIRST_RUN, true);

    protected int lastRunVersion = getDefaultSharedPreferences().getInt(LAST_RUN_VERSION, 0);

    public PreferencesService(Context context) {
        super(context);
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void setFirstRun(boolean firstRun) {
        getDefaultSharedPreferences().edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    public long getCurrentTreatmentType() {
        // Defaults to type 1 when none has been stored.
        return getDefaultSharedPreferences().getLong(CURRENT_TREATMENT_TYPE, 1);
    }

    public void setCurrentTreatmentType(long treatmentType) {
        getDefaultSharedPreferences().edit().putLong(CURRENT_TREATMENT_TYPE, treatmentType).apply();
    }

    public void setLastRunVersion(int version) {
        getDefaultSharedPreferences().edit().putInt(LAST_RUN_VERSION, version).apply();
    }
    public int getLastRunVersion() {
        return lastRunVersion;
    }

    /**
     * An empty string means no user, and JSON that fails to parse also gives null instead of
     * throwing.
     */
    public UserModel getUser() {
        String userModelString = getDefaultSharedPreferences().getString(USER_MODEL, "");

        // Return valid user
        if (!"".equals(userModelString)) {
            try {
                return new Gson().fromJson(userModelString, UserModel.class);
            } catch (Exception e) {
                return null;
            }
        }

        // Default state for user
        return null;
    }

    /**
     * A null user or a failed serialization stores an empty string, which getUser reads as no user
     * and UserService treats as logged out.
     */
    public void setUser(UserModel userModel) {
        String userModelString = null;

        if (userModel != null) {
            try {
                userModelString = new Gson().toJson(userModel);
            } catch (Exception e) {
                // Ignore
            }
        }

        getDefaultSharedPreferences().edit().putString(USER_MODEL, userModelString != null ? userModelString : "").apply();
    }

    public void setFcmToken(String fcmToken) {
        getDefaultSharedPreferences().edit().putString(FCM_TOKEN, fcmToken).apply();
    }

    public String getFcmToken() {
        // Returns an empty string when no token has been stored.
        return getDefaultSharedPreferences().getString(FCM_TOKEN, "");
    }
}
