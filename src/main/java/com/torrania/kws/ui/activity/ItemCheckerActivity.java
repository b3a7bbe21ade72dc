/*
 * Base screen for picking items from a list: a subclass builds the adapter and title, and this
 * class reads the incoming selection from the launching Intent and turns the checked rows back
 * into a result. onCreate binds the views, reads the extras, then calls createAdapter, whose
 * return value decides whether the loader stays visible. On finish, the checked items in the
 * adapter are packed as a comma-joined name string, an id array and a comma-joined code string
 * under the public key constants, and returned with RESULT_OK.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;

import java.util.ArrayList;

public abstract class ItemCheckerActivity extends BaseActivity {

    /**
     * Keys shared with callers: the launcher sends SELECTED_IDS and SELECTION_TYPE, and reads
     * SELECTED_STRING, SELECTED_IDS and SELECTED_CODES from the result.
     */
    public static final String SELECTED_STRING = "selectedString";
    public static final String SELECTED_IDS = "selectedIds";
    public static final String SELECTED_CODES = "selectedCodes";
    public static final String SELECTION_TYPE = "selectionType";

    @BindView(R.id.item_checker_list_view)
    protected ListView listView;
    @BindView(R.id.loader)
    protected View loader;
    @BindView(R.id.item_checker_search_edit_text)
    protected EditText search;
    @BindView(R.id.item_checker_top_separator)
    protected View separator;
    @BindView(R.id.no_results)
    protected TextView noResults;
    @BindView(R.id.view_history_button)
    protected ImageView historyButton;


    protected ItemCheckerAdapter adapter;
    /**
     * Ids that were selected when the screen opened; null when no extras were given, which makes
     * getIsChecked report false for every id.
     */
    protected long[] selectedItems;
    protected SelectionType selectionType;

    protected ArrayList<ItemModel> items;

    // =============================================================================================

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_item_checker);
        ButterKnife.bind (this);
        overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_left);
        setTitle (requestTitle ());

        // Runs before createAdapter so a subclass can read selectedItems and selectionType while
        // building its adapter.
        processExtras ();
        // The search field is kept hidden
        search.setVisibility (View.GONE);

        separator.setVisibility (View.VISIBLE);

        // True means the adapter's data is ready, so the loader is hidden; false leaves the loader
        // visible.
        if (createAdapter ()) {
            loader.setVisibility (View.GONE);
        }
        else {
            loader.setVisibility (View.VISIBLE);
        }

        // A subclass may leave adapter null here; the getters below then return empty results.
        if (adapter != null) {
            listView.setAdapter (adapter);
        }
    }

    // =============================================================================================

    protected abstract boolean createAdapter ();
    protected abstract String requestTitle ();

    // =============================================================================================

    protected void processExtras () {
        Bundle extras = getIntent ().getExtras ();
        if (extras != null) {
            selectedItems = extras.getLongArray (SELECTED_IDS);
            // The type is passed as an enum ordinal and defaults to Single when absent; the stored
            // int must be a valid index into SelectionType.values().
            selectionType = SelectionType.values ()[extras.getInt (SELECTION_TYPE,
                    SelectionType.Single.ordinal ())];
        }
    }

    protected boolean getIsChecked (long id) {
        if (selectedItems != null) {
            // Linear scan of the incoming ids; with selectedItems {4, 9}, id 9 returns true and id
            // 5 returns false.
            for (long itemId : selectedItems) {
                if (id == itemId) {
                    return true;
                }
            }
        }
        return false;
    }

    /* ********************************************************************** */
    /* ********************* RETURNED VALUES BY INTENT ********************** */
    /* ********************************************************************** */

    public String getSelectedString () {
        String result = "";

        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems ();

            for (ItemModel item : items) {
                // Checked items with an empty name add nothing to the string, though
                // getSelectedIds still returns their ids.
                if (item.isChecked () && !item.getName ().isEmpty ()) {
                    result += item.getName () + ", ";
                }
            }

            if (!result.isEmpty ()) {
                // Drops the trailing ", " so names A and B build "A, B, " and return "A, B".
                result = result.substring (0, result.length () - 2);
            }
        }
        return result;
    }

    public String getSelectedCodes () {
        String result = "";

        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems ();

            for (ItemModel item : items) {
                if (item.isChecked () && !item.getCode ().isEmpty ()) {
                    // Codes are joined with a bare comma, so codes X1 and X2 give "X1,X2" once the
                    // last comma is removed.
                    result += item.getCode () + ",";
                }
            }

            if (!result.isEmpty ()) {
                result = result.substring (0, result.length () - 1);
            }
        }
        return result;
    }

    public long[] getSelectedIds () {
        // Stays an empty array, not null, when there is no adapter.
        long[] result = {};

        if (adapter != null) {
            ArrayList<ItemModel> items = adapter.getItems ();
            ArrayList<Long> tmp = new ArrayList<> ();

            for (ItemModel item : items) {
                if (item.isChecked ()) {
                    tmp.add (item.getId ());
                }
            }

            result = new long[tmp.size ()];
            for (int i = 0; i < tmp.size (); ++ i) {
                result[i] = tmp.get (i);
            }
        }
        return result;
    }

    // =============================================================================================

    @Override
    public void finish () {
        Intent intent = new Intent ();
        intent.putExtra (SELECTED_STRING, getSelectedString ());
        intent.putExtra (SELECTED_IDS, getSelectedIds ());
        intent.putExtra (SELECTED_CODES, getSelectedCodes ());
        // The result is set before super.finish so it reaches the caller; every finish returns
        // RESULT_OK with the current selection, even if nothing changed.
        setResult (Activity.RESULT_OK, intent);
        hideSoftKeyboard ();
        super.finish ();
        // Reverse of the slide used in onCreate, applied after finishing.
        overridePendingTransition (R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // =============================================================================================
}
