package com.torrania.kws.infrastructure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Like IntentService, but each start intent is handled on the main thread, where the request
 * callbacks arrive too, and the service is not stopped after onHandleIntent: it runs until
 * stopSelf. Restarted by the system with a null intent (START_STICKY).
 */
public abstract class StickyIntentService extends Service {

    protected String name;

    public StickyIntentService(String name) {
        super();
        this.name = name;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void onHandleIntent(Intent intent);
}
