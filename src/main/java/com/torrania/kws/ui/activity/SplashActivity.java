/*
 * Shows a splash layout for at least two seconds. Once the database provider reports it is
 * initialized, it opens the main screen for a logged-in user, after starting a data sync check, or
 * the login screen otherwise. Readiness is checked in onResume, either directly or through a
 * broadcast receiver. Both routes call goToMain, which waits out whatever remains of the two
 * seconds.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.torrania.kws.R;
import com.torrania.kws.infrastructure.provider.DatabaseProvider;
import com.torrania.kws.infrastructure.service.DataSyncService;
import com.torrania.kws.infrastructure.service.UserService;

/**
 * 
 * SplashActivity
 * 
 * Show a splash while the database initializes.
 * When it is ready launch the main activity, or the login activity if no user is logged in.
 *
 */
public class SplashActivity extends Activity {

    /**
     * Minimum splash duration in milliseconds, counted from onCreate.
     */
    protected static final int SPLASH_TIME    = 2000;

    private long startTime;
    private BroadcastReceiver initReceiver;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    protected void goToMain() {
        // Remaining time is 2000 minus the time since onCreate, clamped at 0: 500 ms elapsed gives
        // 1500 ms, and 3000 ms elapsed gives -1000 and so 0.
        long delay = SPLASH_TIME - (System.currentTimeMillis() - startTime);

        if (delay < 0) {
            delay = 0;
        }

        handler.postDelayed(() -> {
            if (new UserService().isLoggedIn()) {
                new DataSyncService(SplashActivity.this).check();
                MainActivity.newInstance(SplashActivity.this);
            } else {
                LoginActivity.newInstance(SplashActivity.this);
            }
        }, delay);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (DatabaseProvider.isInitialized()) {
            goToMain();
        } else {
            // The receiver stays registered until onPause, and its only work is to call goToMain
            // when the initialized broadcast arrives.
            IntentFilter intentFilter = new IntentFilter(DatabaseProvider.DATABASE_PROVIDER_INITIALIZED);
            registerReceiver(initReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    goToMain();
                }

            }, intentFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The pending move to the next screen is cancelled; the next resume posts it again.
        handler.removeCallbacksAndMessages(null);

        // The field is cleared after unregistering so a later pause does not unregister the same
        // receiver again, which Android rejects with an IllegalArgumentException.
        if (initReceiver != null) {
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
    }
}
