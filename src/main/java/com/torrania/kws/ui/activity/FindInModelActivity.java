package com.torrania.kws.ui.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.view.View;

import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;

import java.util.ArrayList;

/**
 * Pick list whose rows come from a cursor loader. Subclasses create the loader, the adapter and
 * the "no results" text; the loader view shows until the cursor arrives.
 */
public abstract class FindInModelActivity extends ItemCheckerActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected static final int LOADER_ID = 1;

    /**
     * Cursor columns read into each ItemModel. A null code column gives an empty code.
     */
    protected String idColumn;
    protected String nameColumn;
    protected String codeColumn;

    public FindInModelActivity(String idColumn, String nameColumn, String codeColumn) {
        this.idColumn = idColumn;
        this.nameColumn = nameColumn;
        this.codeColumn = codeColumn;
    }

    // =============================================================================================

    protected abstract String getNoResultText();
    protected abstract ItemCheckerAdapter getAdapterFromCursor(Cursor cursor);

    /**
     * The rows come from the loader, so the list starts with the loader showing.
     */
    @Override
    protected boolean createAdapter() {
        return false;
    }

    // =============================================================================================

    protected void loadCursor() {
        loader.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.GONE);

        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            getLoaderManager().restartLoader(LOADER_ID, null, this);
        }
    }

    /**
     * Copies every row of the cursor; an item is checked when its id was passed in by the caller.
     */
    protected ArrayList<ItemModel> getItemModelsFromCursor(Cursor cursor) {
        ArrayList<ItemModel> result = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(idColumn);
            int nameIndex = cursor.getColumnIndex(nameColumn);
            int codeIndex = codeColumn != null ? cursor.getColumnIndex(codeColumn) : -1;

            do {
                long id = cursor.getLong(idIndex);
                String code = codeIndex != -1 ? cursor.getString(codeIndex) : "";
                result.add(new ItemModel(id, cursor.getString(nameIndex), code, getIsChecked(id)));
            } while (cursor.moveToNext());
        }
        return result;
    }

    // =============================================================================================

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        adapter = getAdapterFromCursor(cursor);
        listView.setAdapter(adapter);
        loader.setVisibility(View.GONE);

        if (adapter.getCount() == 0) {
            noResults.setText(getNoResultText());
            noResults.setVisibility(View.VISIBLE);
        } else {
            noResults.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }
}
