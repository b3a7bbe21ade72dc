/*
 * Keeps LoginActivity's loginReqId across state saving and restoring, writing it to and reading it
 * from the Bundle under the key "loginReqId", so a login response that arrives after the activity
 * is recreated can still be matched to its request.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LoginActivity$$StateSaver<T extends LoginActivity> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(LoginActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putLong(state, "loginReqId", target.loginReqId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.loginReqId = HELPER.getLong(state, "loginReqId");
  }
}
