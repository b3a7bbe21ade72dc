package com.torrania.kws.infrastructure.service.network;

import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.SubscriptionService;
import com.torrania.kws.infrastructure.service.UserService;
import com.torrania.kws.infrastructure.service.request.DeviceTokenPostRequest;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the push token: stores it, sends it to the server when a user is logged in, and
 * subscribes the base topics.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        App.getInstance().getPreferencesService().setFcmToken(token);

        if (new UserService().isLoggedIn()) {
            DeviceTokenPostRequest.addRequest(token);
        }

        new SubscriptionService().addBase();
    }
}
