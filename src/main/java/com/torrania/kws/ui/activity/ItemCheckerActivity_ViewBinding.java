/*
 * Connects an ItemCheckerActivity's view fields to the views of its layout and later releases
 * them. The one-argument constructor searches the activity's decor view; the two-argument one
 * fills each field from the given source view, and unbind clears them.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class ItemCheckerActivity_ViewBinding implements Unbinder {
  private ItemCheckerActivity target;

  public ItemCheckerActivity_ViewBinding(ItemCheckerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ItemCheckerActivity_ViewBinding(ItemCheckerActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.item_checker_list_view, "field 'listView'", ListView.class);
    target.loader = Utils.findRequiredView(source, R.id.loader, "field 'loader'");
    target.search = Utils.findRequiredViewAsType(source, R.id.item_checker_search_edit_text, "field 'search'", EditText.class);
    target.separator = Utils.findRequiredView(source, R.id.item_checker_top_separator, "field 'separator'");
    target.noResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'noResults'", TextView.class);
    target.historyButton = Utils.findRequiredViewAsType(source, R.id.view_history_button, "field 'historyButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemCheckerActivity target = this.target;
    // The target is dropped first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.loader = null;
    target.search = null;
    target.separator = null;
    target.noResults = null;
    target.historyButton = null;
  }
}
