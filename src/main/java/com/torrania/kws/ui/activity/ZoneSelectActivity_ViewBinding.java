package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrania.kws.R;

/**
 * Binds the optional title of ZoneSelectActivity on top of the item-checker views bound by the
 * superclass binding.
 */
public class ZoneSelectActivity_ViewBinding extends ItemCheckerActivity_ViewBinding {
  private ZoneSelectActivity target;

  public ZoneSelectActivity_ViewBinding(ZoneSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZoneSelectActivity_ViewBinding(ZoneSelectActivity target, View source) {
    // The superclass binds the shared item-checker views first and keeps its own target.
    super(target, source);

    this.target = target;

    // The title may be absent from the layout; the field then stays null.
    target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ZoneSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // This class's field is cleared before the superclass clears its own bindings; each keeps its
    // own guard.
    super.unbind();
  }
}
