/*
 * Connects SoyTreatmentResultActivity's thirteen view fields and its save, close and gallery click
 * handlers to the views under a root view. Every id is looked up as required, so a layout without
 * one fails at bind time. Each of the three buttons is both a field and a click target: a single
 * lookup feeds both the typed cast for the field and the listener. The raw button views are kept
 * so that unbind() can remove the listeners after nulling the fields.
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
 * Binds the views of a SoyTreatmentResultActivity and routes the save, close and gallery clicks;
 * unbind() undoes every binding made here.
 */
public class SoyTreatmentResultActivity_ViewBinding implements Unbinder {
  private SoyTreatmentResultActivity target;

  private View saveButtonView;

  private View closeButtonView;

  private View galleryButtonView;

  public SoyTreatmentResultActivity_ViewBinding(SoyTreatmentResultActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SoyTreatmentResultActivity_ViewBinding(final SoyTreatmentResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is missing or the view has a
    // different type.
    target.loaderContainer = Utils.findRequiredViewAsType(source, R.id.loader_container, "field 'loaderContainer'", RelativeLayout.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.resultDescription = Utils.findRequiredViewAsType(source, R.id.result_description, "field 'resultDescription'", EditText.class);
    target.evaluationTypesView = Utils.findRequiredViewAsType(source, R.id.evaluation_types, "field 'evaluationTypesView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The description names both the field and the method, so the error for a missing save button
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClick'");
    // castView checks that the found view is a Button; the listener below goes on the same view.
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Debounced, so repeat clicks before the main thread moves on call onSaveClick only once.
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
    view = Utils.findRequiredView(source, R.id.gallery_button, "field 'galleryButton' and method 'onGalleryClick'");
    // The gallery button is cast to ImageView, not Button.
    target.galleryButton = Utils.castView(view, R.id.gallery_button, "field 'galleryButton'", ImageView.class);
    galleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    // The badge is required, so this layout must contain gallery_button_count.
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field 'galleryButtonCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SoyTreatmentResultActivity target = this.target;
    // Calling unbind() a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderContainer = null;
    target.loadingText = null;
    target.scrollView = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.resultTitle = null;
    target.resultDescription = null;
    target.evaluationTypesView = null;
    target.titleView = null;
    target.saveButton = null;
    target.closeButton = null;
    target.galleryButton = null;
    target.galleryButtonCount = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
