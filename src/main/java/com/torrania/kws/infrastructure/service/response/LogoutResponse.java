package com.torrania.kws.infrastructure.service.response;

import android.content.Context;

import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

/**
 * The logout reply carries nothing to store; the session is already cleared locally.
 */
public class LogoutResponse extends ResponseProcessor<Object> {

    @Override
    public void handleResponse(Context context, RequestConfiguration requestConfiguration, Object response) {
    }
}
