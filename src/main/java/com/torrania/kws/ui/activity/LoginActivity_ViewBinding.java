/*
 * Binds LoginActivity's two text fields, the loader container and the loading text from the
 * layout, and wires the login button to onLoginClick. The button view is kept in view2131296471 so
 * unbind can detach its listener; unbind then clears the fields and that reference.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296471;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and type-checked, so a missing id or a view of another class fails
    // at bind time.
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", TextInputEditText.class);
    target.loaderContainer = Utils.findRequiredViewAsType(source, R.id.loader_container, "field 'loaderContainer'", RelativeLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    view2131296471 = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdit = null;
    target.passwordEdit = null;
    target.loaderContainer = null;
    target.loadingText = null;

    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}
