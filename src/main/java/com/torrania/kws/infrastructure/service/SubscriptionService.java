/*
 * Subscribes the device to the "all" and "android" Firebase Cloud Messaging topics, so messages
 * sent to either topic reach it.
 */
package com.torrania.kws.infrastructure.service;

import com.google.firebase.messaging.FirebaseMessaging;

public class SubscriptionService {

    public void addBase() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("android");
    }
}
