/*
 * Screen that lists the treatment types the signed-in user may use, and starts the zone selection
 * for the one tapped. onCreate reads every type from the table and filters it by the user's access
 * mask. It shows the filtered array, and a tap indexes that same array by position. The choice is
 * saved in the preferences service before ZoneSelectActivity opens in single-selection mode.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.ui.adapter.TreatmentTypeAdapter;

import java.util.ArrayList;

/**
 * Lists the treatment types the user has access to. The chosen one becomes the current type and
 * the zone list opens.
 */
public class TreatmentTypeSelectActivity extends BaseActivity {

    /**
     * Request code the caller receives in onActivityResult for this screen.
     */
    public static final int REQUEST_CODE = 8;

    @BindView(R.id.list_treatment_type)
    protected ListView treatmentTypeList;

    /**
     * Same order as the adapter's rows, so a clicked position maps directly to its model.
     */
    protected TreatmentTypeModel[] treatmentTypes;

    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, TreatmentTypeSelectActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_type_select);
        ButterKnife.bind(this);
        // Slides in from the right. finish plays the reverse slide.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        treatmentTypes = getAccessibleTreatmentTypes(App.getInstance().getPreferencesService().getUser());

        treatmentTypeList.setAdapter(new TreatmentTypeAdapter(this, android.R.layout.simple_list_item_1, treatmentTypes));
        treatmentTypeList.setOnItemClickListener((parent, view, position, id) -> onTreatmentTypeClick(treatmentTypes[position]));
    }

    /**
     * The types whose bit (1 << id) is set in the user's access mask, as MainActivity counts them.
     */
    protected TreatmentTypeModel[] getAccessibleTreatmentTypes(UserModel currentUser) {
        ArrayList<TreatmentTypeModel> result = new ArrayList<>();

        TreatmentTypeModel[] all = new TreatmentTypeTable().getAll();
        if (all != null) {
            for (TreatmentTypeModel treatmentType : all) {
                // Example: with id 3 the bit is 8. An access mask of 10 gives 10 & 8 = 8, so the
                // type is kept. With id 0 the bit is 1 and 10 & 1 = 0, so that type is skipped.
                long curTreatmentType = 1 << (int) treatmentType.getId();
                if ((currentUser.getTreatmentTypeAccess() & curTreatmentType) != 0) {
                    result.add(treatmentType);
                }
            }
        }
        // Gives an empty array, not null, when the table returns null or the user has no matching
        // bit.
        return result.toArray(new TreatmentTypeModel[0]);
    }

    protected void onTreatmentTypeClick(TreatmentTypeModel treatmentType) {
        // Stored before the zone screen starts, so the chosen type is already persisted when that
        // screen runs.
        App.getInstance().getPreferencesService().setCurrentTreatmentType(treatmentType.getId());
        ZoneSelectActivity.newInstance(this, SelectionType.Single, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the closing animation overrides the default one.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
