/*
 * An IntentService that sends pending treatment posts when started with SYNC_TREATMENTS. This is
 * the action TreatmentService's alarm uses when the network is down. A null intent or any other
 * action is ignored.
 */
package com.torrania.kws.infrastructure.service.network;

import android.app.IntentService;
import android.content.Intent;

import com.torrania.kws.infrastructure.service.request.TreatmentPostRequest;

public class NetworkSyncService extends IntentService {

    /**
     * Must equal the action set on the starting intent, or onHandleIntent does nothing.
     */
    public static final String SYNC_TREATMENTS = "com.torrania.kws.infrastructure.service.network.NetworkSyncService.SYNC_TREATMENTS";

    public NetworkSyncService() {
        super("NetworkSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            if (SYNC_TREATMENTS.equals(action)) {
                TreatmentPostRequest.sendPending();
            }
        }
    }
}
