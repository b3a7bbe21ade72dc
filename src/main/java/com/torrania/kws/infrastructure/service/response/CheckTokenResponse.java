/*
 * Handles a token-check reply: success reuses the inherited login persistence, while an HTTP 401
 * error closes the session and opens the login screen.
 */
package com.torrania.kws.infrastructure.service.response;

import android.content.Context;

import com.torrania.kws.infrastructure.service.UserService;
import com.torrania.kws.ui.activity.LoginActivity;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.net.HttpURLConnection;

public class CheckTokenResponse extends LoginResponse {

    @Override
    public void handleError(Context context, RequestConfiguration requestConfiguration, int statusCode, String responseString) {

        // Other status codes do nothing here, because the parent's error handling is not called.
        if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            new UserService().closeSession();
            LoginActivity.newInstance(context);
        }
    }
}
