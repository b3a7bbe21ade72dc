/*
 * Saves GalleryFragment's treatmentUUID into a state Bundle and restores it from there, both under
 * the key "treatmentUUID", so save and restore must keep using the same key.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Auto-generated code by AndroidState.
 * It can be used to restore the state of your object.
 */
public class GalleryFragment$$StateSaver<T extends com.torrania.kws.ui.fragment.GalleryFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS;

  private static final InjectionHelper HELPER;

  public GalleryFragment$$StateSaver() {
  }

  @Override
  public void save(@NonNull T target, @NonNull Bundle state) {
    HELPER.putString(state, "treatmentUUID", target.treatmentUUID);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void restore(@NonNull T target, @NonNull Bundle state) {
    target.treatmentUUID = (java.lang.String) HELPER.getString(state, "treatmentUUID");
  }

  static {
    BUNDLERS = new HashMap<>();
    // HELPER is created once when the class loads, from this saver's class name and the empty
    // BUNDLERS map, since the single String field needs no custom bundler.
    HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.GalleryFragment$$StateSaver", BUNDLERS);
  }
}
