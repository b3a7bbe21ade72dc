/*
 * Connects a TreatmentResultActivity to its layout. The constructor looks up twelve views by id
 * and stores each one in a field of the activity. It attaches debounced click handlers to the
 * save, close and gallery views, which call the activity's matching methods. Those three clickable
 * views are also kept here, so that unbind can detach their listeners after it has nulled the
 * activity's fields.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views of a TreatmentResultActivity and routes the save, close and gallery clicks;
 * unbind() undoes every binding made here.
 */
public class TreatmentResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That makes a second unbind call throw instead of silently touching a
   * detached activity.
   */
  private TreatmentResultActivity target;

  /**
   * Kept only so that unbind can remove the click listener again. The same view is also stored in
   * target.saveButton.
   */
  private View saveButtonView;

  private View closeButtonView;

  private View galleryButtonView;

  /**
   * Uses the window's decor view as the search root. The activity's content must therefore already
   * be set, or the required lookups below throw.
   */
  public TreatmentResultActivity_ViewBinding(TreatmentResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatmentResultActivity_ViewBinding(final TreatmentResultActivity target, View source) {
    this.target = target;

    View view;
    target.evaluationTypesView = Utils.findRequiredViewAsType(source, R.id.evaluation_types, "field 'evaluationTypesView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    // Looks the view up once as a plain View, because it is needed both as the typed field and as
    // the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClick'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs a reset it
    // posts. A fast double tap therefore calls onSaveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseClick'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", Button.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.resultDescription = Utils.findRequiredViewAsType(source, R.id.result_description, "field 'resultDescription'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.gallery_button, "field 'galleryButton' and method 'onGalleryClick'");
    target.galleryButton = Utils.castView(view, R.id.gallery_button, "field 'galleryButton'", ImageView.class);
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field 'galleryButtonCount'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.loaderContainer = Utils.findRequiredViewAsType(source, R.id.loader_container, "field 'loaderContainer'", RelativeLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  public void unbind() {
    TreatmentResultActivity target = this.target;
    // Second and later calls end here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluationTypesView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.saveButton = null;
    target.closeButton = null;
    target.resultDescription = null;
    target.scrollView = null;
    target.galleryButton = null;
    target.galleryButtonCount = null;
    target.titleView = null;
    target.loaderContainer = null;
    target.loadingText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers, which capture target.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
