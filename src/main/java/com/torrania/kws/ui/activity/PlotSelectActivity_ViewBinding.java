package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;

/**
 * Binds the optional title and the history button click of PlotSelectActivity on top of the
 * item-checker views bound by the superclass binding.
 */
public class PlotSelectActivity_ViewBinding extends ItemCheckerActivity_ViewBinding {
  private PlotSelectActivity target;

  private View historyButtonView;

  public PlotSelectActivity_ViewBinding(PlotSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlotSelectActivity_ViewBinding(final PlotSelectActivity target, View source) {
    // The superclass binds the shared item-checker views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The title may be absent from the layout; the field then stays null.
    target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_history_button, "method 'onHistoryClick'");
    historyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlotSelectActivity target = this.target;
    // A repeat call throws here, before super.unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The title may already be null when it was absent from the layout.
    target.titleView = null;

    historyButtonView.setOnClickListener(null);
    historyButtonView = null;

    // The superclass bindings are released last, after this class's own.
    super.unbind();
  }
}
