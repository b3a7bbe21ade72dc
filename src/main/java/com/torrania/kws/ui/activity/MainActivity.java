/*
 * Home screen shown after login: on creation it sends pending treatment posts and starts the file
 * post service, then handles two buttons. The report button looks at the current user's treatment
 * type access mask: with more than one permitted type it opens the type selector, otherwise it
 * stores the first permitted type and opens single zone selection. The logout button asks for
 * confirmation, and a second confirmation when rows remain in the temporary treatment table,
 * before closing the session and returning to login.
 */
package com.torrania.kws.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.infrastructure.service.UserService;
import com.torrania.kws.infrastructure.service.network.FilePostService;
import com.torrania.kws.infrastructure.service.request.TreatmentPostRequest;

public class MainActivity extends BaseActivity {

    // =============================================================================================

    public static void newInstance (Context context) {
        // Clears the task so the home screen replaces the login screen and back does not return to
        // it.
        context.startActivity (new Intent (context, MainActivity.class)
                .setFlags (Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    // =============================================================================================

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_main);
        ButterKnife.bind (this);
        overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // =============================================================================================

    @Override
    protected void onPostCreate (Bundle savedInstanceState) {
        super.onPostCreate (savedInstanceState);
        // Runs on every creation of this screen, so pending treatments are retried each time it
        // opens.
        TreatmentPostRequest.sendPending ();
        FilePostService.startWithNetwork (this);
    }

    // =============================================================================================

    protected long treatmentTypeAccessCount (UserModel currentUser) {

        long treatmentTypeAccessCount = 0;

        // Query to treatment type
        TreatmentTypeTable treatmentTypeTable = new TreatmentTypeTable ();
        TreatmentTypeModel[] treatmentTypes = treatmentTypeTable.getAll ();

        // A null or empty table result leaves the count at zero.
        if ((treatmentTypes != null) && (treatmentTypes.length > 0)) {
            for (TreatmentTypeModel treatmentType : treatmentTypes) {
                // Each type id selects one bit of the user's access mask; the shift is done on
                // int, so the shift distance is taken modulo 32. With mask 6 and type ids 1, 2 and
                // 3, the bits 2 and 4 match and 8 does not, giving a count of 2.
                long curTreatmentType = 1 << (int) treatmentType.getId ();
                if ((currentUser.getTreatmentTypeAccess () & curTreatmentType) != 0) {
                    ++ treatmentTypeAccessCount;
                }
            }
        }

        return treatmentTypeAccessCount;
    }

    // =============================================================================================

    // Returns the index of the first treatment type bit the user has access to
    protected long getCurrentTreatmentTypeId (UserModel currentUser) {

        // Finds the lowest set bit: mask 6 returns 1, mask 8 returns 3; a mask with none of the 32
        // low bits set falls through to 1.
        for (int i = 0; i < 32; ++ i) { // First 32 bits
            if ((currentUser.getTreatmentTypeAccess () & (1 << i)) != 0) {
                return i;
            }
        }
        return 1;
    }

    // =============================================================================================

    @OnClick(R.id.report_button)
    protected void onReportClicks () {

        // Controls the number of treatment types the current user has to enter treatments
        UserModel currentUser = App.getInstance ().getPreferencesService ().getUser ();
        // Counts of zero and one both take the direct path below.
        if (treatmentTypeAccessCount (currentUser) > 1) {

            // More than 1 treatment type, open the selector
            TreatmentTypeSelectActivity.newInstance (this);
        } else {

            // Only 1 treatment type for the current user, enter zone directly
            long id = getCurrentTreatmentTypeId (currentUser);
            // Stored before the zone screen opens; with mask 8 the stored type is 3.
            App.getInstance ().getPreferencesService ().setCurrentTreatmentType (id);


            ZoneSelectActivity.newInstance (this, SelectionType.Single, null);
        }
    }

    // =============================================================================================

    @OnClick(R.id.logout_button)
    protected void onLogoutClick () {
        new MaterialDialog.Builder (this)
                .title (R.string.app_name)
                .content (R.string.close_session)
                .positiveText (R.string.yes)
                .negativeText (R.string.no)
                .onPositive ((dialog, which) -> {
                    // With no rows left in the temporary treatment table the session closes at
                    // once; otherwise a second dialog must be confirmed.
                    if (new TreatmentTempTable ().isEmpty ()) {
                        closeSession ();
                    }
                    else {
                        new MaterialDialog.Builder (this)
                                .title (R.string.app_name)
                                .content (R.string.treatment_not_delivered)
                                .positiveText (R.string.yes)
                                .negativeText (R.string.no)
                                .onPositive ((dialog1, which1) -> closeSession ())
                                .show ();
                    }
                })
                .show ();
    }

    // =============================================================================================

    protected void closeSession () {
        // The session is closed before the login screen opens; LoginActivity.newInstance clears
        // the task, so this screen is removed too.
        new UserService ().closeSession ();
        LoginActivity.newInstance (this);
    }

    // =============================================================================================


    @Override
    public void finish () {
        super.finish ();
        overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // =============================================================================================
}
