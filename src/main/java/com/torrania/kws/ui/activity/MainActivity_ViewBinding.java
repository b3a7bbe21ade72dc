/*
 * Wires MainActivity's report and logout buttons to onReportClicks and onLogoutClick; there are no
 * view fields, so the binding only keeps the two button views so unbind can detach their
 * listeners.
 */
package com.torrania.kws.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296565;

  private View view2131296472;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A layout missing either button id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.report_button, "method 'onReportClicks'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClicks();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onLogoutClick'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw; after that only the two stored button
    // views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
