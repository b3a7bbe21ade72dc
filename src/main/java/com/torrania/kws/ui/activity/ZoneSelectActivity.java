/*
 * Lets the user pick a zone from ZoneTable, with an optional search, and then moves on to choosing
 * a field in that zone. The constructor hands FindInModelActivity the zone_id and zone_name keys;
 * processExtras runs a data sync check, shows the title and starts loading. onCreateLoader builds
 * the zone query from a search string taken from the loader args, and the cursor becomes an
 * ItemCheckerAdapter. Checking a zone starts FieldSelectActivity with that zone's id and name in
 * single selection mode.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;
import com.torrania.kws.infrastructure.service.DataSyncService;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;

public class ZoneSelectActivity extends FindInModelActivity implements OnItemCheckSelectedListener {

    /**
     * Request code passed to startActivityForResult, so the caller can recognise results from this
     * screen.
     */
    public static final int REQUEST_CODE = 136;

    public static void newInstance(Activity activity, SelectionType selectionType, long[] selectedIds) {
        Intent intent = new Intent(activity, ZoneSelectActivity.class);
        // The selection type goes in as its ordinal, so it must be read back with the same enum
        // order.
        intent.putExtra(SELECTION_TYPE, selectionType.ordinal());

        // With null ids the extra is left out entirely rather than stored as null.
        if (selectedIds != null) {
            intent.putExtra(SELECTED_IDS, selectedIds);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * May be absent from the layout, so processExtras checks it for null before showing the title.
     */
    @Nullable @BindView(R.id.title) protected TextView titleView;

    public ZoneSelectActivity() {
        super("zone_id", "zone_name", null);
    }

    @Override
    protected void processExtras() {
        super.processExtras();

        // The sync check runs before loadCursor starts the zone query.
        new DataSyncService(this).check();

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.select_zone));
        }

        loadCursor();
    }

    @Override
    protected String requestTitle() {
        return getString(R.string.search_zone);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // searchString stays null when the loader was started without args or without a
        // searchString entry.
        String searchString = null;
        if (bundle != null) {
            searchString = bundle.getString("searchString");
        }

        return new ZoneTable().getAll(searchString);
    }

    @Override
    protected String getNoResultText() {
        return getString(R.string.no_zone_found);
    }

    @Override
    protected ItemCheckerAdapter getAdapterFromCursor(Cursor cursor) {
        // The adapter gets the selection type read from the extras and this activity as the
        // listener for checked items.
        return new ItemCheckerAdapter(this, getItemModelsFromCursor(cursor), selectionType, this);
    }

    @Override
    public void onItemCheckSelected(ItemModel itemModel) {
      // A field is always chosen singly here, with no preselected ids, whatever selection type
      // this screen was opened with.
      FieldSelectActivity.newInstance(this, itemModel.getId(), itemModel.getName(), SelectionType.Single, null);
    }
}
