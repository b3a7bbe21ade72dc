package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;

/**
 * Field picker for one zone. The history button opens the zone's reports.
 */
public class FieldSelectActivity extends FindInModelActivity implements OnItemCheckSelectedListener {

    public static final int REQUEST_CODE = 137;

    protected static final String ZONE_ID = "zoneId";
    protected static final String ZONE_NAME = "zoneName";

    public static void newInstance(Activity activity, long zoneId, String zoneName, SelectionType selectionType, long[] selectedIds) {
        Intent intent = new Intent(activity, FieldSelectActivity.class);
        intent.putExtra(ZONE_ID, zoneId);
        intent.putExtra(ZONE_NAME, zoneName);
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());

        if (selectedIds != null) {
            intent.putExtra(SELECTED_IDS, selectedIds);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Nullable @BindView(R.id.title) protected TextView titleView;

    protected long zoneId;
    protected String zoneName;

    public FieldSelectActivity() {
        super("field_id", "field_name", null);
    }

    @Override
    protected void processExtras() {
        super.processExtras();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            zoneId = extras.getLong(ZONE_ID);
            zoneName = extras.getString(ZONE_NAME);
        }

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.select_field));
        }
        historyButton.setVisibility(View.VISIBLE);

        loadCursor();
    }

    @Override
    protected String requestTitle() {
        return getString(R.string.search_field);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String searchString = null;
        if (bundle != null) {
            searchString = bundle.getString("searchString");
        }

        return new FieldTable().getAll(zoneId, searchString);
    }

    @Override
    protected String getNoResultText() {
        return getString(R.string.no_field_found);
    }

    @Override
    protected ItemCheckerAdapter getAdapterFromCursor(Cursor cursor) {
        return new ItemCheckerAdapter(this, getItemModelsFromCursor(cursor), selectionType, this);
    }

    /**
     * Choosing a field opens single selection of a plot of that field.
     */
    @Override
    public void onItemCheckSelected(ItemModel itemModel) {
        PlotSelectActivity.newInstance(this, itemModel.getId(), itemModel.getName(), SelectionType.Single, null);
    }

    /**
     * The zone's reports of the last days, to open.
     */
    @OnClick(R.id.view_history_button)
    protected void onHistoryClick() {
        TreatmentsActivity.newInstanceFromZone(this, zoneId, zoneName,
                App.getInstance().getPreferencesService().getCurrentTreatmentType(),
                TreatmentsActivity.SelectType.OPEN);
    }
}
