/*
 * Connects TreatmentsActivity to its layout by storing the title and list views in the activity.
 * It forwards each list item click to the activity's onItemClick with only the position. unbind
 * nulls both fields and removes the item listener, and it fails if it is called twice.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

/**
 * Binds the title and the treatment list of TreatmentsActivity and routes list item clicks to
 * onItemClick with the clicked position.
 */
public class TreatmentsActivity_ViewBinding implements Unbinder {
  private TreatmentsActivity target;

  private View listTreatmentsView;

  public TreatmentsActivity_ViewBinding(TreatmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatmentsActivity_ViewBinding(final TreatmentsActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Found once as a View, then used both for the typed field and for attaching the item
    // listener.
    view = Utils.findRequiredView(source, R.id.list_treatments, "field 'treatmentsView' and method 'onItemClick'");
    target.treatmentsView = Utils.castView(view, R.id.list_treatments, "field 'treatmentsView'", ListView.class);
    listTreatmentsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on. The activity maps it to its own data.
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    TreatmentsActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.treatmentsView = null;

    ((AdapterView<?>) listTreatmentsView).setOnItemClickListener(null);
    listTreatmentsView = null;
  }
}
