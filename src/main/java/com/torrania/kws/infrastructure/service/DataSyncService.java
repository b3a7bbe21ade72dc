/*
 * Entry point for background sync checks. check() currently runs only checkUser, which queues a
 * token-check request when a user is logged in and the network is up.
 */
package com.torrania.kws.infrastructure.service;

import android.content.Context;

import com.torrania.kws.infrastructure.service.request.CheckTokenRequest;

public class DataSyncService {

    protected Context context;

    public DataSyncService(Context context) {
        this.context = context;
    }

    public void checkUser() {
        UserService userService = new UserService();
        // If the user is logged out or offline, nothing is scheduled and no error is raised.
        if (userService.isLoggedIn() && (new NetworkStatus(context).isAvailable())) {
            // Schedule check
            CheckTokenRequest.addRequest();
        }
    }


    public void check() {
        checkUser();
    }
}
